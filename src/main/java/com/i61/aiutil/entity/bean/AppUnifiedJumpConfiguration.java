package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

/**
 * A jump target the server configures for the app.
 */
@Keep
public class AppUnifiedJumpConfiguration {
}
