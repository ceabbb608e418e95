/*
 * Null-safe string checks and defaults: null counts as empty, and equals compares content across
 * CharSequence types.
 */
package com.i61.base.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        // Lengths are compared first, so strings of different lengths skip the toString copies;
        // e.g. "ab" and "abc" return false here.
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().equals(b.toString());
    }

    public static String getOrDefault(String s, String defaultValue) {
        return isEmpty(s) ? defaultValue : s;
    }

    public static String null2Empty(String s) {
        return s == null ? "" : s;
    }

    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }
}
