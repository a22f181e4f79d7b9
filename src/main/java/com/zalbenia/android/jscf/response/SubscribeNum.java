/*
 * Holds a subscription count as a string, readable through one getter.
 */
package com.zalbenia.android.jscf.response;

/**
 * 用户预约数量的响应
 */

public class SubscribeNum {

    String subscribeNum;

    public String getSubscribeNum() {
        return subscribeNum;
    }
}
