/*
 * Integer codes shared by the networking code: server business codes, locally assigned error codes
 * and network-failure kinds. In the code shown, only BIZ_CODE_SUCCESS is checked, by
 * BasePresenter, which treats every other response code as a business failure.
 */
package com.i61.base.network;

public class NetworkConstants {

    public static final int BIZ_CODE_SUCCESS_CAPTCHA = 4011;
    /**
     * BasePresenter accepts only zero as success, so a response carrying 4011 reaches onBizFail
     * there.
     */
    public static final int BIZ_CODE_SUCCESS = 0;

    public static final int LOCAL_ERROR_CODE_LOGIN = 4097;
    public static final int LOCAL_ERROR_CODE_USER_INFO = 4098;
    public static final int LOCAL_ERROR_CODE_PROXY_ERROR = 4099;

    public static final int ERROR_DATA_NULL = -2000;
    public static final int ERROR_EXCEPTION = 4112;
    public static final int ERROR_SYSTEM_EXCEPTION = 4113;
    public static final int ERROR_UNCATCH_EXCEPTION = 4114;

    public static final int ERROR_FILE_NOT_EXIST = 4115;

    public static final int BIZ_CODE_FAIL = -5;
    public static final int BIZ_CODE_OUTDATE = -7;

    public static final int BIZ_CODE_ERROR_101 = 101;
    public static final int BIZ_CODE_ERROR_1501 = 1501;
    public static final int BIZ_CODE_ERROR_1502 = 1502;
    public static final int BIZ_CODE_ERROR_40101 = 40101;

    public static final String NETWORK = "NETWORK";

    /**
     * Network-failure kinds are numbered 1 to 5, a separate range from the business and local
     * codes above.
     */
    public static final int NET_SOCKET_TIMEOUT = 1;
    public static final int NET_ERROR = 2;
    public static final int NET_UNABLE_CONNECT_SERVER = 3;
    public static final int NET_UNKNOWN_ERROR = 4;
    public static final int NET_UNKNOWNHOST = 5;

    public static final int BIZ_CODE_NAME_AUDIT_FAILED = 9001;  // 姓名审核失败
    public static final int BIZ_CODE_AVATAR_AUDIT_FAILED = 9003;  // 头像审核失败
    public static final int BIZ_CODE_NAME_N_AVATAR_AUDIT_FAILED = 9004;  // 姓名 + 头像审核失败

}
