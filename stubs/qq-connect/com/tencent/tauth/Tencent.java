// Stand-in for the QQ Connect SDK's entry point (com.tencent.tauth.Tencent). No QQ client can be
// reached here: a share is not delivered and the listener, if any, is told it was cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i("Tencent", "shareToQQ not delivered (stand-in), appId=" + appId + " params=" + params);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
