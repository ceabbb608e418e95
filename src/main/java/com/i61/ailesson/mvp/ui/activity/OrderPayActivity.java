/*
 * Shows an order summary and the payment methods a server returns, then starts payment with the
 * chosen method. The start methods build the intent from caller bundles. initView shows name,
 * phone, course and price from those extras and passes the whole bundle to
 * presenter.getOrderPayInfo, whose result arrives in onOrderPayInfoSuccess and becomes one
 * PaymentItem per known pay type. The selection is kept as a pay-type code in mSelectedPayType and
 * mirrored onto the items by onPayWaySelected. The pay button hands that code to
 * presenter.payOrder, whose IPayCallback re-enables the button, toggles a progress dialog or, on
 * success, opens the address page and closes this screen.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.aicourse.R;
import com.i61.ailesson.WXApiHolder;
import com.i61.ailesson.common.view.PaymentItem;
import com.i61.ailesson.common.widget.dialog.PayExitConfirmDialog;
import com.i61.ailesson.databinding.ActivityOrderPayBinding;
import com.i61.ailesson.mvp.contract.OrderPayContract;
import com.i61.ailesson.mvp.model.OrderPayModel;
import com.i61.ailesson.mvp.presenter.OrderPayPresenter;
import com.i61.base.base.ActivityManager;
import com.i61.base.base.BaseActivity;
import com.i61.base.util.ProgressUtil2;
import com.i61.base.util.ToastUtil;
import com.i61.payment.bean.PayWay;
import com.i61.payment.bean.response.PayInfoResponse;
import com.i61.payment.pay.IPayCallback;
import com.i61.payment.pay.PayData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 订单支付页面
 */
public class OrderPayActivity extends BaseActivity<OrderPayPresenter> implements OrderPayContract.View {

    /**
     * Intent extra keys. This class itself reads only the user name, phone, course title, course
     * content, price and course type; whatever else the bundle holds is left to
     * presenter.getOrderPayInfo, which receives the whole bundle.
     */
    public static final String EXTRA_COURSE_MEAL_ID = "courseMealId";
    public static final String EXTRA_AGE_STAGE_ID = "ageStageId";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_PAY_ORDER_NO = "payOrderNo";//平台订单No
    public static final String EXTRA_MCH_USER_ID = "mchUserId";
    public static final String EXTRA_MCH_ORDER_NO = "mchOrderNo";//商户订单号

    public static final String EXTRA_WECHAT_OPENID = "wechatAppId";
    public static final String EXTRA_COURSE_TITLE = "courseTitle";//课程名称
    public static final String EXTRA_COURSE_CONTENT = "courseContent";//课程内容、学时
    public static final String EXTRA_PRICE = "price";//金额

    public static final String EXTRA_COURSE_TYPE = "courseType";

    public static final String EXTRA_USER_NAME = "userName";//用户名
    public static final String EXTRA_PHONE = "phone";//手机号

    //随机字符串
    public static final String EXTRA_RANDOM_STR = "randomStr";
    //签名
    public static final String EXTRA_SIGN = "sign";
    //商户数Id
    public static final String EXTRA_MCH_NO = "mchNo";

    /**
     * Views bound from the layout binding in createContentView; they stay null until it runs, and
     * initView and initEvents use them.
     */
    public TextView titleText3;

    public ImageView closeIcon;

    public TextView phoneText;

    public TextView courseNameText;

    public TextView courseTimeText;

    public TextView coursePriceText;

    public ConstraintLayout orderMessageLayout;

    public LinearLayout paymentsContainer;

    public ScrollView scrollView;

    public TextView priceText;

    public TextView payButton;

    public ConstraintLayout payLayout;

    private OrderPayModel mModel;

    /**
     * One item per supported pay type, created only when the server lists that type. Any of them
     * may stay null, hence the null checks in setPaymentSelected and before reading the HuaBei
     * period.
     */
    private PaymentItem mWeChatItem;
    private PaymentItem mAlipayItem;
    private PaymentItem mHuaBeiItem;

    /**
     * Code of the selected pay type. The empty string means nothing is selected and turns a
     * pay-button click into a no-op; it also lets the first real selection pass the equality check
     * in onPayWaySelected.
     */
    private String mSelectedPayType = "";

    private View mRootView;

    /**
     * Created on the first back press and reused afterwards.
     */
    private PayExitConfirmDialog mExitConfirmDialog;

    @Override
    public void initData() {

        // The presenter gets this view, so its results come back through OrderPayContract.View
        // callbacks such as onOrderPayInfoSuccess.
        presenter = new OrderPayPresenter(this);
        mModel = new OrderPayModel();

    }

    @Override
    public void initEvents() {
        // Both clicks go through onViewClicked, which branches on the view id.
        closeIcon.setOnClickListener(v -> onViewClicked(v));
        payButton.setOnClickListener(v -> onViewClicked(v));
    }

    private ActivityOrderPayBinding binding;

    @Override
    public View createContentView() {
        binding = ActivityOrderPayBinding.inflate(getLayoutInflater());
        // 绑定视图
        titleText3 = binding.tvTitle;
        closeIcon = binding.ivClose;
        phoneText = binding.tvPhone;
        courseNameText = binding.tvCourseName;
        courseTimeText = binding.tvCourseTime;
        coursePriceText = binding.tvCoursePrice;
        orderMessageLayout = binding.layoutOrderMessage;
        paymentsContainer = binding.paymentsContainer;
        scrollView = binding.scrollview;
        priceText = binding.tvPrice;
        payButton = binding.tvPay;
        payLayout = binding.layoutPay;
        mRootView = binding.getRoot();
        return mRootView;
    }

    @Override
    public void initView() {
        // Without extras there is nothing to show or request, so the screen closes at once.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String userName = bundle.getString(EXTRA_USER_NAME, "");
            String phone = bundle.getString(EXTRA_PHONE, "");
            // Name and phone share one line, separated by a tab; missing values become empty
            // strings.
            phoneText.setText(String.format("%s\t%s", userName, phone));

            String courseTitle = bundle.getString(EXTRA_COURSE_TITLE, "");
            courseNameText.setText(courseTitle);

            String courseContent = bundle.getString(EXTRA_COURSE_CONTENT, "");
            courseTimeText.setText(courseContent);

            String price = bundle.getString(EXTRA_PRICE, "");
            coursePriceText.setText(price);
            // The same price string fills both the order summary and the bottom pay bar.
            priceText.setText(price);

            // The whole bundle goes to the presenter, and its answer comes back in
            // onOrderPayInfoSuccess.
            presenter.getOrderPayInfo(bundle);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press, and the close icon that routes here, shows a confirmation instead of
        // leaving; only a confirm in the dialog calls the real super.onBackPressed.
        if (mExitConfirmDialog == null) {
            mExitConfirmDialog = new PayExitConfirmDialog(this);
            mExitConfirmDialog.setButtonClickCallback(confirm -> {
                if (confirm) {
                    super.onBackPressed();
                }
                // The dialog is dismissed on either answer, so a cancel leaves the user on the
                // page with the dialog closed.
                mExitConfirmDialog.dismiss();
            });
        }
        boolean isShowing = mExitConfirmDialog.isShowing();
        boolean isFinishing = isFinishing();
        // Show is skipped while the dialog is already visible, so taps cannot stack it. It is also
        // skipped while the activity is finishing, so no dialog opens over a closing screen.
        if (!isShowing && !isFinishing) {
            mExitConfirmDialog.show();
        }
    }

    @Override
    public void onOrderPayInfoSuccess(PayInfoResponse response) {
        List<PayWay> payWays = response.getPayWays();
        // With no pay ways, no item is built and nothing is selected, so mSelectedPayType stays
        // empty and the pay button does nothing.
        if (payWays == null || payWays.isEmpty()) {
            return;
        }

        String currencySymbol = response.getCurrencySymbol();

        // One shared listener recovers the PayWay from the clicked PaymentItem, so it must only be
        // attached to PaymentItem views.
        View.OnClickListener paymentClick = view -> {
            PayWay payWay = ((PaymentItem) view).getPayWay();
            onPayWaySelected(payWay.getPayTypeCode());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };

        for (PayWay item : payWays) {
            // Null codes become "" so the string switch cannot throw; they fall into default like
            // any unknown code.
            final String payTypeCode = StringUtils.null2Length0(item.getPayTypeCode());
            switch (payTypeCode) {
                case "WECHAT-APP":
                    mWeChatItem = new PaymentItem(this);
                    mWeChatItem.setPayWay(currencySymbol, item);
                    mWeChatItem.setOnClickListener(paymentClick);
                    // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT, so each item spans
                    // the full width and wraps its height. Items appear in the order the server
                    // lists them.
                    paymentsContainer.addView(mWeChatItem, -1, -2);
                    break;

                case "ALIPAY-APP":
                    mAlipayItem = new PaymentItem(this);
                    mAlipayItem.setPayWay(currencySymbol, item);
                    mAlipayItem.setOnClickListener(paymentClick);
                    paymentsContainer.addView(mAlipayItem, -1, -2);
                    break;
                case "HUABEI-APP":
                    mHuaBeiItem = new PaymentItem(this);
                    mHuaBeiItem.setPayWay(currencySymbol, item);
                    mHuaBeiItem.setOnClickListener(paymentClick);
                    paymentsContainer.addView(mHuaBeiItem, -1, -2);
                    break;

                default:
                    break;
            }
        }

        // The first listed way is preselected, even if its code matched none of the cases above;
        // in that case it becomes mSelectedPayType while no item shows as selected. Example: ways
        // [ALIPAY-APP, WECHAT-APP] preselect Alipay.
        PayWay firstPayWay = payWays.get(0);
        if (firstPayWay != null) {
            onPayWaySelected(firstPayWay.getPayTypeCode());
        }
    }

    @SensorsDataInstrumented
    public void onViewClicked(View view) {

        int viewId = view.getId();
        // Close goes through onBackPressed, so it also asks for confirmation.
        if (viewId == R.id.iv_close) {
            onBackPressed();
        } else if (viewId == com.i61.ailesson.R.id.tv_pay && !TextUtils.isEmpty(mSelectedPayType)) {

            // A pay click counts only when a pay type is selected. For WeChat the app must also be
            // installed; otherwise a toast is shown and no order is placed.
            if ("WECHAT-APP".equals(mSelectedPayType)) {
                if (!WXApiHolder.get().isWeChatInstalled()) {
                    ThreadUtils.runOnUiThread(() -> {
                        ToastUtil.showCenter(this, getString(com.i61.ailesson.R.string.uninstall_wechat));
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }

            // The button stays disabled until the callback reports cancel or failure, so repeated
            // taps cannot start a second payment. On success the screen finishes instead of
            // re-enabling it.
            payButton.setEnabled(false);

            // The period defaults to 1 when no HuaBei item exists. If one exists, its current
            // period is sent whatever pay type is selected, converted to its decimal string.
            int huaBeiPeriod = 1;
            if (mHuaBeiItem != null) {
                huaBeiPeriod = mHuaBeiItem.getHuaBeiPeriod();
            }
            presenter.payOrder(this, mSelectedPayType, String.valueOf(huaBeiPeriod), new IPayCallback() {
                @Override
                public void onPayCanceled() {
                    payButton.setEnabled(true);
                    ToastUtil.showCenter(OrderPayActivity.this, getString(com.i61.ailesson.R.string.order_pay_cancel));
                }

                @Override
                public void onPayFailure(int errCode, String errMsg) {
                    payButton.setEnabled(true);

                    // The toast shows the message followed by "[code]=" and the number, e.g.
                    // message "timeout" with code 5 gives "timeout[code]=5".
                    ToastUtil.showCenter(OrderPayActivity.this, errMsg + "[code]=" + errCode);
                }

                @Override
                public void onPayProgress(int action) {
                    // Codes 6 and 2 show the shared progress dialog and 7 and 3 dismiss it; any
                    // other code is ignored.
                    switch (action) {
                        case 6:
                            ProgressUtil2.showProgressDialog(OrderPayActivity.this);
                            break;
                        case 7:
                            ProgressUtil2.dismissProgressDialog();
                            break;
                        case 2:
                            ProgressUtil2.showProgressDialog(OrderPayActivity.this);
                            break;
                        case 3:
                            ProgressUtil2.dismissProgressDialog();
                            break;
                    }
                }

                @Override
                public void onPaySuccess(PayData data) {
                    ToastUtil.showCenter(OrderPayActivity.this, getString(com.i61.ailesson.R.string.order_pay_success));
                    Bundle bundle = getIntent().getExtras();
                    if (data != null && bundle != null) {
                        // getInt returns 0 when the course-type extra is missing.
                        int courseType = bundle.getInt(EXTRA_COURSE_TYPE);
                        // The address page opens only when both the pay data and the extras exist;
                        // the screen finishes in every case.
                        AddressActivity.jump2PayAddressActivity(data.getMchOrderNo(), courseType);
                    }
                    finish();
                }
            });
        }
        // Click tracking runs for every click that reaches this point, including ignored ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Extras are merged in order: ids first, then extras, then payInfo. A key in a later bundle
     * overwrites the same key from an earlier one, e.g. if both bundles carry "price", payInfo's
     * value wins.
     */
    public static void start(long channelId, long courseMealId, int ageStageId, final Bundle extras, final Bundle payInfo) {

        // The current foreground activity serves as the Intent context.
        Intent intent = new Intent(ActivityManager.getCurrentActivity(), OrderPayActivity.class);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_COURSE_MEAL_ID, courseMealId);
        intent.putExtra(EXTRA_AGE_STAGE_ID, ageStageId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (payInfo != null) {
            intent.putExtras(payInfo);
        }
        ActivityManager.getInstance().startActivity(intent);
    }

    /**
     * Same as the overload above without the three ids, which then come only from the bundles.
     */
    public static void start(final Bundle extras, final Bundle payInfo) {

        Intent intent = new Intent(ActivityManager.getCurrentActivity(), OrderPayActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (payInfo != null) {
            intent.putExtras(payInfo);
        }
        ActivityManager.getInstance().startActivity(intent);
    }

    private void onPayWaySelected(@NonNull String payType) {
        // Reselecting the current type returns early, so a repeated tap does not redraw the items.
        if (mSelectedPayType.equals(payType)) {
            return;
        }

        mSelectedPayType = payType;
        // Unknown codes are stored but change no item's selection state.
        switch (payType) {
            case "WECHAT-APP":
                setPaymentSelected(true, false, false);
                break;
            case "ALIPAY-APP":
                setPaymentSelected(false, true, false);
                break;
            case "HUABEI-APP":
                setPaymentSelected(false, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Each call from onPayWaySelected sets exactly one flag true, so the items act like a radio
     * group; items that were never created are skipped.
     */
    private void setPaymentSelected(boolean wxPaySelect, boolean alipaySelect, boolean hbPaySelect) {
        if (mWeChatItem != null) {
            mWeChatItem.setPaymentSelected(wxPaySelect);
        }
        if (mAlipayItem != null) {
            mAlipayItem.setPaymentSelected(alipaySelect);
        }
        if (mHuaBeiItem != null) {
            mHuaBeiItem.setPaymentSelected(hbPaySelect);
        }
    }

}
