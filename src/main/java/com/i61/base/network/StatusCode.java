/*
 * Integer response codes, plus a check that picks the one warranting a retry.
 */
package com.i61.base.network;

public class StatusCode {

    public static final int SUCCESS = 0;

    public static final int FAIL = -5;

    public static final int OUTDATE = -7;

    public static final int CAPTCHA_CODE = 4011;

    /**
     * True only for OUTDATE (-7). SUCCESS, FAIL and CAPTCHA_CODE all return false.
     */
    public static boolean isNeedRetry(int statusCode) {
        if (statusCode == OUTDATE) {
            return true;
        }
        return false;
    }
}
