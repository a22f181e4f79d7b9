/*
 * Is the two-way codec for custom attachments. packData wraps a type code and an optional data
 * object into the JSON envelope that CustomAttachment.toJson sends. parse reads the envelope back,
 * picks the subclass from the type code and lets it fill itself from the data. The three TYPE
 * constants are the codes both sides must agree on.
 */
package com.netease.demo.live.nim.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONObject;

/**
 * Turns a received custom attachment {"type": n, "data": {...}} back into its object. Unknown types
 * and unreadable JSON give null.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_LIKE = 2;
    public static final int TYPE_GUESS = 3;

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            int type = object.getInt(KEY_TYPE);
            // "data" may be absent, since packData leaves it out for null data; optJSONObject then
            // gives null and fromJson skips parsing.
            JSONObject data = object.optJSONObject(KEY_DATA);
            switch (type) {
                case TYPE_GIFT:
                    attachment = new GiftAttachment();
                    break;
                case TYPE_LIKE:
                    attachment = new LikeAttachment();
                    break;
                case TYPE_GUESS:
                    attachment = new GuessAttachment();
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            // A missing "type" or unreadable JSON lands here, leaving attachment null.
            e.printStackTrace();
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
