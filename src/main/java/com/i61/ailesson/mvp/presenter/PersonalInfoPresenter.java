/*
 * Handles the personal profile screen: saving the avatar and profile, granting awards from the
 * profile, and loading course and painting-experience data. Each method hands a model call and a
 * callback to the inherited execute, and the callback relays the result to the view. The avatar
 * save, profile save and award calls bracket the request with a progress dialog that onComplete
 * dismisses. After a profile save succeeds, the user record cached in UserInfoManager is patched
 * from the same request, so local data matches what was sent.
 */
package com.i61.ailesson.mvp.presenter;

import com.braririo.util.CheckUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.ailesson.mvp.base.WrapPresenter;
import com.i61.ailesson.mvp.contract.PersonalInfoContract;
import com.i61.ailesson.mvp.model.PersonalInfoModel;
import com.i61.aiutil.entity.bean.CourseExperience;
import com.i61.aiutil.entity.bean.DictionaryData;
import com.i61.aiutil.entity.net.request.UserAwardsRequest;
import com.i61.aiutil.entity.net.request.UserInfoRequest;
import com.i61.aiutil.entity.net.response.UserAwards;
import com.i61.base.entity.UserInfoData;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.ProgressUtil2;

import java.util.List;

public class PersonalInfoPresenter extends WrapPresenter<PersonalInfoContract.Model, PersonalInfoContract.View> implements PersonalInfoContract.Presenter {

    public PersonalInfoPresenter(PersonalInfoContract.View view) {
        super(view);
        // Every instance uses a PersonalInfoModel created here.
        model = new PersonalInfoModel();
    }

    /**
     * 保存用户头像
     *
     * @param headUrl
     */
    @Override
    public void saveAvatar(String headUrl) {
        ProgressUtil2.showProgressDialogWithData(view.getContext());
        execute(model.saveAvatar(headUrl), new NetworkCallback<String>() {
            @Override
            public void onSuccess(String head) {
                // The view receives the head string returned by the server, not the headUrl
                // argument.
                view.saveAvatarSuccess(head);
            }

            @Override
            public void onBizFail(int code, String message, Object extra) {
                view.requestFailed(code, message);
            }

            @Override
            public void onNetworkFail(int code, String message) {
                NetworkCallback.super.onNetworkFail(code, message);
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }
        });
    }

    @Override
    public void saveUserInfo(UserInfoRequest request) {
        ProgressUtil2.showProgressDialogWithData(view.getContext());
        execute(model.saveUserInfo(request), new NetworkCallback<String>() {
            @Override
            public void onSuccess(String err) {
                // The server reply is not read. The cached user record is patched field by field
                // from the request that was sent and then persisted, so later reads from
                // UserInfoManager see the new profile. If no user is cached, nothing is written,
                // but the view is still notified.
                UserInfoData userInfo = UserInfoManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    userInfo.setAvatarUrl(request.getHeadUrl());
                    userInfo.setName(request.getNickName());
                    userInfo.setGender(request.getSex());
                    userInfo.setBirthMonth(request.getBirthMonth());
                    userInfo.setBirthYear(request.getBirthYear());
                    userInfo.setPaintingExperience(request.getPaintingExperience());
                    UserInfoManager.getInstance().saveOrUpdateUserInfo(userInfo);
                }
                if (view != null) {
                    view.saveUserInfoSuccess();
                }
            }

            @Override
            public void onBizFail(int code, String message, Object extra) {
                // With no view attached, a business failure is dropped without any call.
                if (view == null) {
                    return;
                }
                view.requestFailed(code, message);
            }

            @Override
            public void onNetworkFail(int code, String message) {
                NetworkCallback.super.onNetworkFail(code, message);
            }

            @Override
            public void onComplete() {
                ProgressUtil2.dismissProgressDialog();
            }
        });
    }

    @Override
    public void userAwards(UserInfoData userInfoData) {
        // A null userInfoData makes the call a no-op: no dialog, no request and no view call.
        if (userInfoData != null) {
            ProgressUtil2.showProgressDialog(view.getContext());
            // The request takes birth year, birth month, painting experience and name, in that
            // order, from the profile passed in.
            UserAwardsRequest request = new UserAwardsRequest(userInfoData.getBirthYear(), userInfoData.getBirthMonth(), userInfoData.getPaintingExperience(), userInfoData.getName());
            execute(model.userAwards(request), new NetworkCallback<UserAwards>() {
                @Override
                public void onSuccess(UserAwards data) {
                    // Each outcome ends in exactly one view call. The reward popup is shown when a
                    // reward coin is present; every other case, including both failure callbacks
                    // below, calls closeActivity.
                    if (view == null) return;
                    if (ObjectUtils.isEmpty(data)) {
                        // 如果data为空，关闭当前页面
                        view.closeActivity();
                        return;
                    }
                    
                    // The reward coin is tested with isNotEmpty, so a missing value closes the
                    // page instead of opening the popup.
                    if (ObjectUtils.isNotEmpty(data.getRewardCoin())) {
                        // 显示奖励弹窗，传递奖励金额
                        view.showRewardPopupDialog(data.getRewardCoin());
                    } else {
                        // 如果data不为空但RewardCoin为空，关闭当前页面
                        view.closeActivity();
                    }
                }

                @Override
                public void onBizFail(int code, String message, Object extra) {
                    // 业务请求失败也要退出当前页面
                    if (view != null) {
                        // A business failure closes the page without showing the server message.
                        view.closeActivity();
                    }
                }

                @Override
                public void onNetworkFail(int code, String message) {
                    // 网络请求失败也要退出当前页面
                    if (view != null) {
                        view.closeActivity();
                    }
                }

                @Override
                public void onComplete() {
                    ProgressUtil2.dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void getCourseExperience(long accountId) {
        // Only success reaches the view. Business failures are ignored, and network failures use
        // the interface's default handling.
        execute(model.getCourseExperience(accountId), new NetworkCallback<List<CourseExperience>>() {
            @Override
            public void onSuccess(List<CourseExperience> list) {
                if (view != null) {
                    view.onGetCourseExperienceSucceed(list);
                }
            }

            // Left empty, so a business failure produces no view call and no message.
            @Override
            public void onBizFail(int code, String message, Object extra) {

            }

            @Override
            public void onNetworkFail(int code, String message) {
                NetworkCallback.super.onNetworkFail(code, message);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    
    @Override
    public void getPaintingExperience() {
        execute(model.getPaintingExperience(), new NetworkCallback<List<DictionaryData>>() {
            @Override
            public void onSuccess(List<DictionaryData> dictionaryList) {
                // The list reaches the view only when CheckUtil.checkListIsValid accepts it.
                // Otherwise the painting-experience UI is left as it is.
                if (view != null && CheckUtil.checkListIsValid(dictionaryList)) {
                    view.updatePaintingExperienceUI(dictionaryList);
                }
            }
            
            @Override
            public void onBizFail(int code, String message, Object extra) {
                // 获取失败时不显示错误提示
            }
            
            @Override
            public void onNetworkFail(int code, String message) {
                // 网络失败时不显示错误提示
            }

            @Override
            public void onComplete() {

            }
        });
    }
    
}
