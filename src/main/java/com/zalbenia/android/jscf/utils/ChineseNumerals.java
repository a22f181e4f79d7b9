package com.zalbenia.android.jscf.utils;

/**
 * The characters of Chinese numbers: the digits 0-9, the units within a four-digit section
 * (ones, tens, hundreds, thousands) and the section units (none, 万, 亿, 万亿).
 */
public class ChineseNumerals {
    public static final String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    public static final String[] units = {"", "十", "百", "千"};
    /**
     * The index is the four-digit section from the right. 50000 is in section 1, so it reads 五万.
     */
    public static final String[] sectionUnits = {"", "万", "亿", "万亿"};
}
