// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): its pinyin lookup.
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese names, for sorting and searching contacts. init must run before the first
 * lookup; validate tells whether lookups work.
 */
public class PinYin {
    private static Transliterator transliterator;

    public static void init(Context context) {
        if (transliterator == null) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            } catch (Throwable e) {
                transliterator = null;
            }
        }
    }

    /**
     * True when init has loaded the table and it turns a known name into its pinyin.
     */
    public static boolean validate() {
        return transliterator != null && "zhong".equals(getPinYin("中"));
    }

    /**
     * The pinyin of text, syllables separated by spaces; text when no table was loaded.
     */
    public static String getPinYin(String text) {
        if (text == null || transliterator == null) {
            return text;
        }
        return transliterator.transliterate(text);
    }
}
