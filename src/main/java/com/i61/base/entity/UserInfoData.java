/*
 * Plain mutable holder for a user's profile: access and refresh tokens, identity, contact details,
 * birth data, a painting experience count and a write switch. Every field has a getter and setter
 * that store and return values without any checks.
 */
package com.i61.base.entity;

public class UserInfoData {

    /**
     * Tokens are kept exactly as given; nothing in this class checks, refreshes or clears them.
     */
    private String accessToken;
    private String area;
    private String avatarUrl;
    /**
     * Birth month and year are separate ints that are 0 until set, and no range is enforced, so a
     * month of 13 or a negative year is accepted.
     */
    private int birthMonth;
    private int birthYear;
    private String deviceId;
    /**
     * The age is kept as a separate string, and nothing keeps it consistent with the birth fields.
     */
    private String babyAge;
    /**
     * Stored as a raw int that is 0 until set; this class defines no meaning for its values.
     */
    private int gender;

    private String name;

    private String refreshToken;

    private String phone;

    /**
     * The user id is a string here, while the statistics events use int ids.
     */
    private String userId;
    /**
     * A long count that is 0 until set.
     */
    private long paintingExperience;

    /**
     * Explicitly initialized to false, which is also the default, and read through isWriteSwitch.
     */
    private boolean writeSwitch=false;

    public String getAccessToken() {
        return accessToken;
    }

    public String getArea() {
        return area;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBabyAge() {
        return babyAge;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public long getPaintingExperience() {
        return paintingExperience;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isWriteSwitch() {
        return writeSwitch;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBabyAge(String babyAge) {
        this.babyAge = babyAge;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaintingExperience(long paintingExperience) {
        this.paintingExperience = paintingExperience;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWriteSwitch(boolean writeSwitch) {
        this.writeSwitch = writeSwitch;
    }
}
