/*
 * Holds a message and a linked list of gift strings. getGifts returns the stored list itself,
 * which is null when never set.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class OilDetailHttpResponse2 {
    private String msg;
    private LinkedList<String> gifts;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LinkedList<String> getGifts() {
        return gifts;
    }

    public void setGifts(LinkedList<String> gifts) {
        this.gifts = gifts;
    }
}
