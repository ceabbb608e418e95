/*
 * Keeps the logged-in user in memory, loaded from JSON in SharedPreferences when the instance is
 * built, and mirrors writes into a LocalStorage map that getUserInfoMP reads. The isTourist flag
 * gates getUserInfo: it starts true, turns false when stored data is found or a token is saved,
 * and turns true again on delete. deleteUserInfo also drops the singleton, so the next getInstance
 * reloads from storage.
 */
package com.i61.base.manager;

import com.braririo.log.LogUtil;
import com.braririo.util.LocalStorage;
import com.google.gson.Gson;
import com.i61.base.entity.UserInfoData;
import com.i61.base.network.response.UserLandPageResponse;
import com.i61.base.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：用于管理用户信息，单例方式保存用户信息，并在顶层维护清除信息方法
 */
public class UserInfoManager {

    public static final String MP_BASE_MAP = "MP_BASE_MAP";
    public static final String USER_INFO_KEY = "KEY_USER";

    public static final String CONSTANT_LOGOUT_SUCCESS = "loginout_success";

    private static UserInfoManager mInstance;

    private SharedPreferencesUtil spInstance = SharedPreferencesUtil.getInstance();
    private Gson mGson = new Gson();
    private UserInfoData mUserData;

    private volatile boolean isTourist = true;
    private UserLandPageResponse userLandPageResponse;

    /**
     * The outer check skips the lock once an instance exists; the inner check stops two threads
     * that both passed the outer check from each building an instance.
     */
    public static UserInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (UserInfoManager.class) {
                if (mInstance == null)
                    mInstance = new UserInfoManager();
            }
        }
        return mInstance;
    }

    private UserInfoManager() {
        syncUserDate();
    }

    private static final String TAG = "UserInfoManager";

    /**
     * Reads the stored user once; with no KEY_USER entry the instance stays a tourist with no
     * data, and any stored entry clears isTourist.
     */
    private void syncUserDate() {

        if (spInstance != null) {
            if (!spInstance.exists(USER_INFO_KEY)) {
                LogUtil.log(TAG, "user info key not exists");
                return;
            }

            mUserData = mGson.fromJson(spInstance.getString(USER_INFO_KEY), UserInfoData.class);
            isTourist = false;
        } else {
            LogUtil.log(TAG, "spInstance is null");
        }
    }

    /**
     * 删除用户数据，类似于登出功能
     */
    public void deleteUserInfo() {
        // Removing the key before posting means a subscriber calling getInstance gets a fresh
        // instance that finds no stored user; references to this old object see isTourist true and
        // get null from getUserInfo.
        spInstance.remove(USER_INFO_KEY);
        mInstance = null;
        isTourist = true;
        EventBus.getDefault().post(CONSTANT_LOGOUT_SUCCESS);
        LocalStorage.putObjectGsonMP(MP_BASE_MAP, "userInfoData", null);
    }

    /**
     * 获取用户信息
     */
    public UserInfoData getUserInfo() {
        if (!isTourist) {
            return mUserData;
        } else {
            return null;
        }
    }

    /**
     * 更新或修改用户信息
     *
     * @param userInfoData 用户信息
     */
    public void saveOrUpdateUserInfo(UserInfoData userInfoData) {
        // Writes both stores but leaves isTourist unchanged, so a tourist's getUserInfo keeps
        // returning null until saveToken runs or a new instance loads the saved entry.
        mUserData = userInfoData;
        spInstance.putString(USER_INFO_KEY, mGson.toJson(mUserData));
        LocalStorage.putObjectGsonMP(MP_BASE_MAP, "userInfoData", mUserData);
        LocalStorage.putBoolean("has_never_logged_in", false);
        if(userInfoData == null ){
            LogUtil.warn(TAG,"save userInfo null");
        }
    }

    /**
     * 保存Token
     */
    public void saveToken(String token, String userId) {
        // Starts from the current user when logged in, or from an empty UserInfoData otherwise;
        // isTourist is cleared only after both stores are written.
        UserInfoData userInfoData = getUserInfo();
        if (userInfoData == null) {
            userInfoData = new UserInfoData();
        }
        userInfoData.setAccessToken(token);
        userInfoData.setUserId(userId);
        saveOrUpdateUserInfo(userInfoData);
        this.isTourist = false;
    }

    /**
     * 获取用户信息
     */
    public UserInfoData getUserInfoMP() {
        return LocalStorage.getObjectGsonMP(MP_BASE_MAP, "userInfoData", UserInfoData.class);
    }

    /**
     * 是否游客状态
     */
    public boolean isTourist() {
        return isTourist;
    }

    public UserLandPageResponse getUserLandPageResponse() {
        return userLandPageResponse;
    }

    public void setUserLandPageResponse(UserLandPageResponse userLandPageResponse) {
        this.userLandPageResponse = userLandPageResponse;
    }
}
