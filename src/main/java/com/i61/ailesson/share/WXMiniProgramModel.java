package com.i61.ailesson.share;

import androidx.annotation.Keep;

/**
 * Request to open a WeChat mini program. mMiniProgramType: 0 release, 1 test, 2 preview.
 */
@Keep
public class WXMiniProgramModel {
    public String mTransaction;
    public String mUserName;
    public String mPath;
    public int mMiniProgramType = 0;
}
