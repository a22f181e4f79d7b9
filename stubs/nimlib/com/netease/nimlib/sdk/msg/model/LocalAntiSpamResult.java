// Stand-in for the NetEase IM SDK (com.netease.nimlib): the local anti-spam verdict on a text.
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }

    /** 0 send as is, 1 send the replaced content, 2 do not send, 3 send marked as spam. */
    public int getOperator() {
        return operator;
    }

    public String getContent() {
        return content;
    }
}
