/*
 * Helpers that join two strings and start a StringBuilder with a given string.
 */
package app.text;

public class StringUtils {
    public static String concat(String str1, String str2) {
        return str1 + str2;
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
