/*
 * Truncates a string to at most a given length, returning the text "null" for null input and empty
 * text for lengths below one.
 */
package com.brasarex.common;

public class StringUtils {

    public static String abbreviate(String stringIn, int length) {
        String result;

        if (stringIn == null) {
            result = "null";
        } else if (length < 1) {
            result = "";
        } else {
            // Clamps to the real length, e.g. "hello" with length 3 gives "hel" and with length 9
            // clamps to 5 and returns the whole string.
            int maxLen = Math.min(length, stringIn.length());
            result = stringIn.substring(0, maxLen);
        }

        return result;
    }
}
