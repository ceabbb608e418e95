/*
 * Row view for one installment option. The constructor inflates item_huabei into the row and finds
 * its text views. update then takes a currency symbol and an InstallmentInfo and fills the period
 * line (symbol, amount per installment, number of periods) and the fee line from string resources.
 * getPeriod and getInstallmentInfo expose the option so that a parent can match its selection.
 */
package com.i61.ailesson.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.i61.ailesson.R;
import com.i61.payment.bean.alipay.InstallmentInfo;

public class HuaBeiItem extends ConstraintLayout {
    private TextView mTvFee;
    private TextView mTvPeriod;
    private CheckBox mChx;
    private Context mContext;
    /**
     * Default symbol used until update supplies another.
     */
    private String mCurrencySymbol = "\u00a5";
    private InstallmentInfo mInstallmentInfo;

    public HuaBeiItem(Context context) {
        this(context, null);
    }

    public HuaBeiItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuaBeiItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        update(context);
    }

    public void update(String currencySymbol, InstallmentInfo installmentInfo) {
        mCurrencySymbol = currencySymbol;
        mInstallmentInfo = installmentInfo;
        invalidateUI();
    }

    private void invalidateUI() {
        // A null info leaves both texts as inflated.
        if (mInstallmentInfo != null) {
            mTvPeriod.setText(mContext.getString(R.string.order_pay_huabei_period, mCurrencySymbol, mInstallmentInfo.getEachPrin(), mInstallmentInfo.getPeriod()));
            mTvFee.setText(mContext.getString(R.string.order_pay_huabei_fee, mInstallmentInfo.getTotalFee()));
        }
    }

    /**
     * Must run in the constructor, before any public update, because invalidateUI writes to the
     * views and mContext set here.
     */
    private void update(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_huabei, this, true);
        mTvPeriod = findViewById(R.id.tv_period);
        mTvFee = findViewById(R.id.tv_fee);
        mChx = findViewById(R.id.chx);
    }

    /**
     * 找不到值为-1
     */
    public int getPeriod() {
        // Gives -1 when no option has been set.
        return mInstallmentInfo != null ? mInstallmentInfo.getPeriod() : -1;
    }

    public InstallmentInfo getInstallmentInfo() {
        return mInstallmentInfo;
    }
}
