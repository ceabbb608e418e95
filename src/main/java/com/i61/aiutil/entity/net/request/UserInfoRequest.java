/*
 * Profile-edit body that extends BaseRequest, so the common device and app fields travel with the
 * child's data. Each field is a plain value with a getter and a setter that checks nothing.
 */
package com.i61.aiutil.entity.net.request;

import androidx.annotation.Keep;

import com.i61.base.mvp.BaseRequest;

import java.util.List;

/**
 * The child's profile as edited by the user (sex 0 = not chosen; birthYear/birthMonth 0 = unset).
 */
@Keep
public class UserInfoRequest extends BaseRequest {
    private String nickName;
    private int sex;
    private int birthYear;
    private int birthMonth;
    private String headUrl;
    /**
     * Boxed Long, so paintingExperience can be left null, while the int fields below can only fall
     * back to 0.
     */
    private Long paintingExperience;
    /**
     * The setter stores the given list reference itself, so changes the caller makes to that list
     * later also show up in this request.
     */
    private List<Long> learnExperience;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Long getPaintingExperience() {
        return paintingExperience;
    }

    public void setPaintingExperience(Long paintingExperience) {
        this.paintingExperience = paintingExperience;
    }

    public List<Long> getLearnExperience() {
        return learnExperience;
    }

    public void setLearnExperience(List<Long> learnExperience) {
        this.learnExperience = learnExperience;
    }
}
