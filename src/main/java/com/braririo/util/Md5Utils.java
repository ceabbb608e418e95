/*
 * Hex MD5 of the text's UTF-8 bytes, in upper or lower case; a null text gives "".
 */
package com.braririo.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utils {

    public static String getMD5(String text) {
        return md5Hex(text).toUpperCase();
    }

    public static String getMd5LowerCase(String text) {
        return md5Hex(text);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned, and %02x pads to two digits, so -1
                // gives "ff" and 5 gives "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
