/*
 * Forwards each request to one static HttpRequester chosen at startup through setDelegate, so
 * callers use a fixed class while the transport can be swapped.
 */
package com.zalbenia.android.jscf.bean;

import org.json.JSONObject;

/**
 * 每次使用之间请先初始化，再进行调用
 */
public class HttpRequestDelegate  implements  HttpRequester {
    public static HttpRequester delegate;

    /**
     * 启动后应当设置代理
     */
    public static void setDelegate(HttpRequester delegate){
        HttpRequestDelegate.delegate = delegate;
    }

    @Override
    public void request(JSONObject body, String url, ResponseCallback callback, WaitDialogListener listener) {
        // Fails with a NullPointerException until setDelegate has run.
        delegate.request(body,url,callback,listener);
    }
}
