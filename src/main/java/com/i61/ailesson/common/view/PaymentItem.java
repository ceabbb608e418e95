/*
 * Row for one payment method in a checkout list. setPayWay picks the icon and label from the pay
 * type code and, for the installment type, adds one HuaBeiItem per InstallmentInfo to a container.
 * A click listener shared by those rows updates the monthly description and mHuaBeiPeriod and
 * marks the matching row selected. The first row is clicked from code so that a period is chosen
 * at once. setPaymentSelected reads mPayWay, so setPayWay must be called first.
 */
package com.i61.ailesson.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.i61.ailesson.R;
import com.i61.ailesson.databinding.ItemPaymentBinding;
import com.i61.base.util.StringUtils;
import com.i61.payment.bean.PayWay;
import com.i61.payment.bean.alipay.InstallmentInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PaymentItem extends LinearLayout {

    private ItemPaymentBinding binding;
    public TextView payLabel;
    public ImageView payIcon;
    public CheckBox checkBox;
    public TextView descText;
    public ConstraintLayout itemLayout;
    public LinearLayout huaBeiContainer;

    private Context mContext;
    private PayWay mPayWay;
    /**
     * Chosen installment period; 0 until a row is clicked.
     */
    private int mHuaBeiPeriod = 0;

    public PaymentItem(Context context) {
        this(context, null);
    }

    public PaymentItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // Attaches the layout to this view and keeps public references to its children.
        binding = ItemPaymentBinding.inflate(LayoutInflater.from(context), this, true);
        payIcon = binding.ivPay;
        payLabel = binding.tvPay;
        descText = binding.tvDesc;
        checkBox = binding.chx;
        itemLayout = binding.layoutItemPay;
        huaBeiContainer = binding.containerHuabei;
    }



    /**
     * Rows are appended to whatever the container already holds; nothing is removed first.
     */
    private void initHuaBeiItems(@NonNull String currencySymbol, @NonNull List<InstallmentInfo> installmentInfos) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A single listener instance serves every row, and its cast assumes it is only set on
        // HuaBeiItem rows.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HuaBeiItem huaBeiItem = (HuaBeiItem) v;
                // The description is updated on every click, even when the period is unchanged.
                descText.setText(mContext.getString(R.string.order_pay_huabei_fee_monthly, huaBeiItem.getInstallmentInfo().getPrinAndFee()));
                updateHuaBeiPeriod(huaBeiItem.getPeriod());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            private void updateHuaBeiPeriod(int period) {
                // Clicking the already-chosen period skips the loop. With periods 3, 6 and 12,
                // clicking 6 sets mHuaBeiPeriod to 6 and selects only the middle row.
                if (mHuaBeiPeriod != period) {
                    mHuaBeiPeriod = period;
                    int childCount = huaBeiContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        HuaBeiItem child = (HuaBeiItem) huaBeiContainer.getChildAt(i);
                        child.setSelected(child.getPeriod() == mHuaBeiPeriod);
                    }
                }
            }
        };

        for (InstallmentInfo installmentInfo : installmentInfos) {
            HuaBeiItem item = new HuaBeiItem(mContext);
            item.update(currencySymbol, installmentInfo);
            item.setOnClickListener(onClickListener);
            huaBeiContainer.addView(item, lp);
        }

        // When at least one row exists, the container is shown and a click on the first row
        // selects its period through the listener. With an empty list, no period is chosen and the
        // value stays 0.
        if (huaBeiContainer.getChildCount() > 0) {
            huaBeiContainer.setVisibility(View.VISIBLE);
            huaBeiContainer.getChildAt(0).performClick();
        }

    }


    /**
     * The label comes from getOrDefault, given the pay type name and a localized string resource.
     * An unrecognized code leaves the icon and label as inflated.
     */
    public void setPayWay(String currencySymbol, PayWay payWay) {
        mPayWay = payWay;
        // null2Empty keeps a null code out of the switch, since switching on a null String throws.
        switch (StringUtils.null2Empty(payWay.getPayTypeCode())) {
            case "WECHAT-APP":
                payIcon.setImageResource(R.drawable.ic_wechat_pay);
                payLabel.setText(StringUtils.getOrDefault(payWay.getPayTypeName(),mContext.getString(R.string.order_pay_wechat)));
                break;
            case "ALIPAY-APP":
                payIcon.setImageResource(R.drawable.ic_alipay_pay);
                payLabel.setText(StringUtils.getOrDefault(payWay.getPayTypeName(),mContext.getString(R.string.order_pay_alipay)));
                break;
            case "HUABEI-APP":
                payIcon.setImageResource(R.drawable.ic_huabei_pay);
                payLabel.setText(StringUtils.getOrDefault(payWay.getPayTypeName(),mContext.getString(R.string.order_pay_huabei)));

                // A null list adds no rows and leaves the period at 0.
                List<InstallmentInfo> installmentInfos = payWay.getInstallmentInfos();
                if (installmentInfos != null) {
                    initHuaBeiItems(currencySymbol, installmentInfos);
                }
                break;
        }
    }

    public void setPaymentSelected(boolean selected) {
        itemLayout.setSelected(selected);
        // Only the installment type shows or hides its container; equals on the literal also
        // handles a null code.
        if ("HUABEI-APP".equals(mPayWay.getPayTypeCode())) {
            if (selected) {
                huaBeiContainer.setVisibility(View.VISIBLE);
            } else {
                huaBeiContainer.setVisibility(View.GONE);
            }
        }
    }

    public int getHuaBeiPeriod() {
        return mHuaBeiPeriod;
    }

    public PayWay getPayWay() {
        return mPayWay;
    }
}
