// Stand-in for the one-click phone login SDK's result listener
// (com.mobile.auth.gatewayauth.TokenResultListener): results arrive as TokenRet JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
