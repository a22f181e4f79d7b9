// Stand-in for the Lakala payment SDK's toast helper (com.lkl.http.util.ToastUtils).
package com.lkl.http.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
