/*
 * Carries a gift kind and a count under the JSON keys "present" and "count". The public
 * constructor is for sending; the package-private one lets CustomAttachParser build an empty
 * object and fill it through parseData.
 */
package com.netease.demo.live.nim.session.extension;

import org.json.JSONObject;

/**
 * A gift sent to the anchor: which gift and how many.
 */
public class GiftAttachment extends CustomAttachment {
    private static final String KEY_GIFT = "present";
    private static final String KEY_COUNT = "count";

    private int giftType;
    private int count;

    GiftAttachment() {
        super(CustomAttachParser.TYPE_GIFT);
    }

    public GiftAttachment(int giftType, int count) {
        this();
        this.giftType = giftType;
        this.count = count;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void parseData(JSONObject data) {
        // optInt gives 0 for a missing or non-numeric key, so a partial payload decodes as gift
        // type 0 and count 0 instead of failing.
        giftType = data.optInt(KEY_GIFT);
        count = data.optInt(KEY_COUNT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_GIFT, giftType);
            data.put(KEY_COUNT, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
