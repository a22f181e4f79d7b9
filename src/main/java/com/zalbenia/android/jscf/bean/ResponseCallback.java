/*
 * Receives a request's outcome: the response text on success, or an error message on failure.
 */
package com.zalbenia.android.jscf.bean;

public interface ResponseCallback {

    public void onFailed(String error);

    public void onSuccess(String response);

}
