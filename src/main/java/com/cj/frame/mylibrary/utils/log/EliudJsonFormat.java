/*
 * Pretty-prints a JSON object or array string for logging. It adds line breaks and two spaces of
 * indentation per nesting level, and returns unchanged any text that org.json cannot parse as
 * either. One pass over the characters copies quoted strings verbatim, so braces and commas inside
 * them are not treated as structure.
 */
package com.cj.frame.mylibrary.utils.log;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *    desc   : 格式化json
 * </pre>
 */
public class EliudJsonFormat {
    private static final String empty = "  ";

    /**
     * 给json格式化
     *
     * @param message json对象字符串
     * @return 格式化后的json字符串
     */
    public static String format(@Nullable String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        // These parses only validate the input, so something like "abc" or a bare number is
        // returned as it is.
        try {
            new JSONObject(message);
        } catch (JSONException e1) {
            try {
                new JSONArray(message);
            } catch (JSONException e2) {
                return message;
            }
        }
        try {
            char[] chars = message.toCharArray();
            StringBuilder sb = new StringBuilder();
            sb.append('\n');
            int i = 0;
            // n is the current depth. {"a":1} becomes a newline, then "{", a newline, two spaces
            // and "a":1, and finally a newline and "}".
            for (int n = 0; i < chars.length; i++) {
                if (chars[i] == '"') {
                    sb.append(chars[i]);
                    for (i++; i < chars.length; i++) {
                        // A quote closes the string only when the run of backslashes before it is
                        // even, so in "a\"b" the escaped quote is copied and the scan goes on.
                        if (chars[i] == '"' && isDoubleSerialBackslash(chars, i - 1)) {
                            sb.append(chars[i]);
                            break;
                        } else {
                            sb.append(chars[i]);
                        }
                    }
                } else if (chars[i] == ',') {
                    sb.append(',').append('\n');
                    sb.append(getEmpty(n));
                } else if (chars[i] == '{' || chars[i] == '[') {
                    n++;
                    sb.append(chars[i]).append('\n');
                    sb.append(getEmpty(n));
                } else if (chars[i] == '}' || chars[i] == ']') {
                    sb.append('\n');
                    // Depth drops before the indent is written, so a closing bracket lines up with
                    // the line of its opener.
                    n--;
                    sb.append(getEmpty(n)).append(chars[i]);
                } else {
                    sb.append(chars[i]);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Repeats the two-space unit n times, and n of 0 gives an empty indent.
     */
    private static String getEmpty(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(empty);
        }
        return sb.toString();
    }

    /**
     * 从位置 i 向前数连续的反斜杠，个数为偶数时返回 true
     */
    private static boolean isDoubleSerialBackslash(char[] chars, int i) {
        boolean isBackslash = false;
        int count = 0;
        for (; i > -1; i--) {
            if (chars[i] == '\\') {
                count++;
            } else {
                break;
            }
        }
        // No backslashes counts as zero, which is even, so a plain quote returns true; two
        // backslashes (an escaped backslash) also end the string, while one does not.
        if (count % 2 == 0) {
            isBackslash = true;
        }
        return isBackslash;
    }
}
