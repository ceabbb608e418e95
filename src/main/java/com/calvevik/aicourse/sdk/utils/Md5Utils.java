/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters per byte. The
 * input is turned into bytes with the platform default charset.
 */
package com.calvevik.aicourse.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String encode(String str) {

        StringBuilder sbuilder = new StringBuilder();

        try {
            // 第一步，创建MD5加密对象
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // 第二步，计算摘要
            byte[] digestSigns = messagedigest.digest(str.getBytes());
            // 第三步，将计算摘要信息编码
            int digest = 0;
            for (byte b : digestSigns) {
                digest = b;
                // 负数转正
                if (digest < 0) {
                    // Java bytes are signed, so -1 is shifted to 255 and renders as ff instead of
                    // a negative hex value.
                    digest += 256;
                }
                // 将10进制转成16进制
                String hexString = Integer.toHexString(digest);
                if (hexString.length() == 1) {
                    // Single-digit values get a leading zero, so 10 renders as 0a and the result
                    // is always 32 characters.
                    sbuilder.append("0");
                }
                sbuilder.append(hexString);
            }

        } catch (NoSuchAlgorithmException e) {
        }
        // If MD5 is unavailable, the catch leaves the builder empty and an empty string is
        // returned.
        return sbuilder.toString();
    }
}
