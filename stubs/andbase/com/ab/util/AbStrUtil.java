// Stand-in for AndBase's string helper (com.ab.util.AbStrUtil).
package com.ab.util;

public class AbStrUtil {
    /** True for null or a string of blanks only. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
