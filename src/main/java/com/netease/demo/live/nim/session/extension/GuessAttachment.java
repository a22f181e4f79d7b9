/*
 * Carries one throw as an integer code from 1 to 3 under the key "value". random picks a code for
 * sending, and parseData maps a received code back to a Guess.
 */
package com.netease.demo.live.nim.session.extension;

import org.json.JSONObject;

import java.util.Random;

/**
 * A rock-paper-scissors throw sent to the room.
 */
public class GuessAttachment extends CustomAttachment {
    public enum Guess {
        Shitou(1, "石头"), Jiandao(2, "剪刀"), Bu(3, "布");

        final int value;
        final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Any code other than 1, 2 or 3 falls back to Shitou, including the 0 that optInt gives
         * for a missing key.
         */
        static Guess of(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return Shitou;
        }
    }

    private static final String KEY_VALUE = "value";

    private Guess value;

    GuessAttachment() {
        super(CustomAttachParser.TYPE_GUESS);
    }

    /** A random throw. */
    public static GuessAttachment random() {
        GuessAttachment attachment = new GuessAttachment();
        // nextInt(3) gives 0 to 2, so adding 1 yields a code from 1 to 3; for example, a draw of 1
        // becomes code 2, Jiandao.
        attachment.value = Guess.of(new Random().nextInt(3) + 1);
        return attachment;
    }

    public Guess getValue() {
        return value;
    }

    @Override
    protected void parseData(JSONObject data) {
        value = Guess.of(data.optInt(KEY_VALUE));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // Only the code is sent; the receiver rebuilds the Guess from it.
            data.put(KEY_VALUE, value.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
