package com.veldavan.face.network;

/**
 * Outcome of one request to the verification server. errType "SERVER" marks an error the server
 * answered with, anything else a failure on the way.
 */
public interface APICallback<T> {

    void onSuccess(T result);

    /**
     * errType is compared as text: only "SERVER" means the server answered.
     */
    void onError(String errCode, String errMsg, String errType);
}
