/*
 * An X5 log client that writes log lines and flushes them to disk only when ApiUtil.isDebuggable
 * returned true for the context at construction; otherwise both calls do nothing.
 */
package webview.util;

import android.content.Context;

import app.util.ApiUtil;

import com.tencent.smtt.utils.TbsLogClient;

public class WebLogClient extends TbsLogClient {
    public boolean loggable;

    public WebLogClient(Context context) {
        super(context);

        loggable = ApiUtil.isDebuggable(context);
    }

    @Override
    public void writeLog(String line) {

        if (loggable){
            super.writeLog(line);
        }
    }

    @Override
    public void writeLogToDisk() {

        if (loggable){
            super.writeLogToDisk();
        }
    }


}
