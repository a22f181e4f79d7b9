// Stand-in for the NetEase IM SDK (com.netease.nimlib): a pending call whose result goes to a callback.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
