package com.netease.demo.live.nim.session.extension;

import org.json.JSONObject;

/**
 * A "like" (heart) sent to the anchor; it carries no data.
 */
public class LikeAttachment extends CustomAttachment {

    public LikeAttachment() {
        super(CustomAttachParser.TYPE_LIKE);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        // Sent with an empty data object, {"type":2,"data":{}}; there is nothing to read back.
        return new JSONObject();
    }
}
