// Stand-in for the QQ Connect SDK's result listener (com.tencent.tauth.IUiListener).
package com.tencent.tauth;

/**
 * The SDK's listener also declares onComplete and onError; this stub declares only onCancel.
 */
public interface IUiListener {
    void onCancel();
}
