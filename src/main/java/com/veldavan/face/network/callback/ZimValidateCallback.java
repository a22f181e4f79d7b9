/*
 * Declares the outcomes a validation request can report: success, a rejected result with the raw
 * response, a server or client error, or a further verification step.
 */
package com.veldavan.face.network.callback;

public interface ZimValidateCallback {


    void onValidateFail(String code, String message, String response);

    void onServerError(String code, String message);

    void onError(String code, String message);

    void onSuccess();

    void onNextVerify(int num, String message);

}
