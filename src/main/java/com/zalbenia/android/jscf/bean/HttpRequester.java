/*
 * Contract for posting a JSON body to a URL, reporting through a ResponseCallback and driving a
 * wait dialog.
 */
package com.zalbenia.android.jscf.bean;

import org.json.JSONObject;

public interface HttpRequester {
    void request(JSONObject body,String url,ResponseCallback callback,WaitDialogListener listener);
}
