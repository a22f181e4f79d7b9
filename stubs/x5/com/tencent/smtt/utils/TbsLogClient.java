// Stand-in for the Tencent X5 web engine (com.tencent.smtt): it hands the work on to android.webkit.
package com.tencent.smtt.utils;

import android.content.Context;
import android.util.Log;

/** The engine's log output: lines go to the Android log; nothing is kept on disk. */
public class TbsLogClient {

    public TbsLogClient(Context context) {
    }

    public void writeLog(String line) {
        Log.i("TbsLog", line);
    }

    public void writeLogToDisk() {
    }
}
