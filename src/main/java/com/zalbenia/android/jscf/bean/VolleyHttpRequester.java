/*
 * Implements HttpRequester on a Volley queue. request shows the wait dialog, posts the JSON body
 * with JSON Accept and Content-Type headers, and on completion dismisses the dialog before calling
 * the callback. Success passes the response object's text. Any Volley error is reported as one
 * fixed user-facing message, so its cause is not passed on. The queue is created per instance in
 * the constructor from the given Context.
 */
package com.zalbenia.android.jscf.bean;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyHttpRequester implements HttpRequester {
    volatile RequestQueue queue = null;
    public VolleyHttpRequester(Context context){
        if (queue == null) {
            synchronized (this){
                if (queue == null ) {
                    queue = Volley.newRequestQueue(context);
                }
            }
        }
    }

    @Override
    public void request(JSONObject body, String url, final ResponseCallback callback, final WaitDialogListener listener) {
        // The dialog is shown before queuing, and each of the two listeners below dismisses it, so
        // it closes on success and on error alike.
        listener.showWaitDialog();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.dismissWaitDialog();
                callback.onSuccess(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.dismissWaitDialog();
                callback.onFailed("网络不佳，稍后重试~");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Results arrive through the listeners above.
        queue.add(jsonRequest);
    }

}
