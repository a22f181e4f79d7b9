/*
 * Holds one message count, msgNums, as a String inside a Serializable object.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class HomeMenuListHttpResponse04 implements Serializable {

    /**
     * Keep this value fixed; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5495339141843125409L;
    private String msgNums;

    public String getMsgNums() {
        return msgNums;
    }

    public void setMsgNums(String msgNums) {
        this.msgNums = msgNums;
    }
}
