/*
 * A plain holder for a user's profile fields, all public and unchecked.
 */
package com.calvevik.aicourse.sdk.entity;

/**
 * 用户资料
 */
public class UserInfoResponseEntity {
    public String userId;
    public String accessToken;
    public String nickname;
    public String avatar;
    public int gender;
    public String birthdate;
    public boolean hasPhone;
    public boolean hasWechat;
    public String mobile;
}
