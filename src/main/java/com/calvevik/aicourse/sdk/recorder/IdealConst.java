/*
 * Error codes the recorder reports for startup, read and permission failures.
 */
package com.calvevik.aicourse.sdk.recorder;

public class IdealConst {

    public static final class RecorderErrorCode {
        public static final int RECORDER_EXCEPTION_OCCUR = 0;//启动异常
        public static final int RECORDER_READ_ERROR = 1;//录音异常
        public static final int RECORDER_PERMISSION_ERROR = 3;//录音权限异常
    }
}
