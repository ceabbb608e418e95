/*
 * Describes an image entry with its picture address, jump target and a Boolean login flag. The
 * flag is boxed, so it can be null, and unboxing it directly to boolean would then throw
 * NullPointerException.
 */
package com.i61.cms.data;

import androidx.annotation.Keep;

@Keep
public class CmsFieldImage {
    /** 图片地址 */
    public String image;
    /** 跳转地址 */
    public String jumpUrl;
    /** 是否需要登录 */
    public Boolean requireLogin;

    // Getter Methods

    public String getImage() {
        return image;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public Boolean getRequireLogin() {
        return requireLogin;
    }

    // Setter Methods

    public void setImage(String image) {
        this.image = image;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setRequireLogin(Boolean requireLogin) {
        this.requireLogin = requireLogin;
    }
}
