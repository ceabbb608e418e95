package com.i61.ailesson.ar.mvp;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.ObjectUtils;
import app.network.NetworkCallbackUtil;
import com.i61.ailesson.ar.R;
import com.i61.ailesson.ar.entity.net.request.UserARCameraRedDotMsgRequest;
import com.i61.ailesson.ar.entity.net.response.UserARCameraRedDotMsgResponse;
import com.i61.ailesson.ar.entity.net.response.UserArCameraRecommendMsgResponse;
import com.i61.ailesson.ar.entity.net.response.UserAwards;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.mvp.BasePresenter;

public class ARCameraPresenter extends BasePresenter<ARCameraContract.Model, ARCameraContract.View> implements ARCameraContract.Presenter {

    public ARCameraPresenter(ARCameraContract.View view) {
        // The model is created here after super(view), so every request method relies on this
        // constructor having run.
        super(view);
        model = new ARCameraModel();
    }

    @Override
    public void distinguishAR(String name) {
        LogUtil.log("NETWORK","distinguishAR");
        // Rewards coins for a recognised keyword; only a positive award produces a message, and
        // business failures are only logged.
        execute(model.distinguishAR(name), new NetworkCallback<UserAwards>() {
            @Override
            public void onNetworkFail(int errorCode, String errorMsg) {
                // Passes this callback with the code and message to
                // NetworkCallbackUtil.notifyError instead of touching the view.
                NetworkCallbackUtil.notifyError(this, errorCode, errorMsg);
            }

            @Override
            public void onBizFail(int errorCode, String errorMsg, Object data) {
                LogUtil.log("NETWORK","distinguishAR-bizFail: "+errorCode+","+errorMsg+","+data);
            }

            @Override
            public void onSuccess(UserAwards userAwards) {
                LogUtil.log("NETWORK","distinguishAR-success");
                // Shows the reward only when the awards object is non-empty and its coin count is
                // set and above zero; for example 5 coins gives the distinguish_ar_reward_coin
                // text formatted with "5", while 0 or null shows nothing.
                if(!ObjectUtils.isEmpty(userAwards)&& ObjectUtils.isNotEmpty(userAwards.getRewardCoin())&&userAwards.getRewardCoin()>0){
                    //加币成功了,才显示UI
                    view.showMessage(view.getContext().getString(R.string.distinguish_ar_reward_coin,userAwards.getRewardCoin()+""));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * AR识别获取用户AR相机系统课导购语料 接口
     *
     * @param name 识别名字/关键字
     */
    @Override
    public void getRecommendMsg(String name) {
        LogUtil.log("NETWORK","getRecommendMsg");
        // Each outcome maps to its own view method: network failure, business failure with code,
        // message and data, or success.
        execute(model.getRecommendMsg(name), new NetworkCallback<UserArCameraRecommendMsgResponse>() {
            @Override
            public void onNetworkFail(int errorCode, String errorMsg) {
                LogUtil.log("NETWORK","getRecommendMsg-network-Fail: "+errorCode+","+errorMsg);
                if (view != null) {
                    view.getRecommendMsgFromARFailed();
                }
            }

            @Override
            public void onBizFail(int errorCode, String errorMsg, Object data) {
                LogUtil.log("NETWORK","getRecommendMsg-bizFail: "+errorCode+","+errorMsg+data);
                if (view != null) {
                    view.getRecommendMsgFromARBizFailed(errorCode, errorMsg, data);
                }
            }

            @Override
            public void onSuccess(UserArCameraRecommendMsgResponse response) {
                // A null response skips both the log line and the view call, so the view hears
                // nothing in that case.
                if (response != null) {
                    LogUtil.log("NETWORK","getRecommendMsg-success: "+response.getPurchaseLinkUrl()+","+response.getRecommendTitle());
                    if (view != null) {
                        view.getRecommendMsgFromARSucceed(response);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getUserArCameraRedDotMsg(long userId) {
        LogUtil.log("NETWORK","getUserArCameraRedDotMsg");
        // Wraps the raw user id in a request object before passing it to the model.
        execute(model.getUserArCameraRedDotMsg(new UserARCameraRedDotMsgRequest(userId)), new NetworkCallback<UserARCameraRedDotMsgResponse>() {
            @Override
            public void onNetworkFail(int errorCode, String errorMsg) {
                // Network failures here are only logged; the view gets no failed callback, unlike
                // business failures.
                LogUtil.log("NETWORK","getUserArCameraRedDotMsg-networkFail");
            }

            @Override
            public void onBizFail(int errorCode, String errorMsg, Object data) {
                LogUtil.log("NETWORK","getUserArCameraRedDotMsg-bizFail: "+errorCode+","+errorMsg+","+data);
                if (view != null) {
                    view.getUserARCameraRedDotFailed();
                }
            }

            @Override
            public void onSuccess(UserARCameraRedDotMsgResponse response) {
                LogUtil.log("NETWORK","getUserArCameraRedDotMsg-success");
                if (response != null) {
                    if (view != null) {
                        view.getUserARCameraRedDotSucceed(response);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateAllUnreadRedDot() {
        LogUtil.log("NETWORK","updateAllUnreadRedDot");
        // Takes no arguments and passes the untyped success payload straight to the view.
        execute(model.updateAllUnreadRedDot(), new NetworkCallback<Object>() {
            @Override
            public void onNetworkFail(int errorCode, String errorMsg) {
                // Same delegation to NetworkCallbackUtil.notifyError as the coin request, leaving
                // the view untouched.
                NetworkCallbackUtil.notifyError(this, errorCode, errorMsg);
            }

            @Override
            public void onBizFail(int errorCode, String errorMsg, Object data) {
                LogUtil.log("NETWORK","updateAllUnreadRedDot-bizFail: "+errorCode+","+errorMsg+","+data);
                if (view != null) {
                    view.updateAllUnreadRedDotFailed();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // Unlike the other requests, success is forwarded even when the payload is null.
                LogUtil.log("NETWORK","updateAllUnreadRedDot-success");
                if (view != null) {
                    view.updateAllUnreadRedDotSucceed(response);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
