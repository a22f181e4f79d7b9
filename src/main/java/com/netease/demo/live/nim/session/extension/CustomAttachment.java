/*
 * Base of the custom attachments: each subclass fixes its type code in its constructor and
 * supplies parseData and packData, while toJson and fromJson wrap them in CustomAttachParser's
 * envelope.
 */
package com.netease.demo.live.nim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * A custom chat room attachment, sent as {"type": type, "data": {...}}.
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected final int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    void fromJson(JSONObject data) {
        // Null data leaves the subclass fields at their defaults.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
