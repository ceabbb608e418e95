/*
 * Binds a three-part title bar (left, centre and right text views) when the view is set up, and
 * gives subclasses a builder to configure it. initView looks up the three views by id and then
 * calls initTitle with a new TitleBuilder. Each builder method writes straight to those views and
 * returns the same builder, so calls can be chained. The layout must contain the three ids before
 * initView runs.
 */
package com.i61.base.base;

import android.view.View;
import android.widget.TextView;

import com.i61.base.R;
import com.i61.base.mvp.IPresenter;

/**
 * 带有通用标题的 Activity
 * 包含一个左边按钮、中间标题、右边按钮（这里叫做“保存”，但是不一定是保存）
 * 左、中、右各种文字、根据自己具体的设计来设置
 */
public abstract class BaseTitleActivity<P extends IPresenter> extends BaseActivity<P> {
    private TextView mSaveTv;
    private TextView mTitleTv;
    private TextView mBackTv;


    @Override
    public void initView() {
        mSaveTv = (TextView) findViewById(R.id.tvw_save);
        mTitleTv = (TextView) findViewById(R.id.tvw_title);
        mBackTv = (TextView) findViewById(R.id.tvw_back);
        // The views are looked up first because the builder's setters, called from inside
        // initTitle, act on these fields right away.
        initTitle(new TitleBuilder());
    }

    public abstract void initTitle(TitleBuilder titleBuilder);

    /**
     * Not static, so each builder reaches the enclosing activity's views. There is no final build
     * step; every call takes effect immediately.
     */
    public class TitleBuilder {
        public TitleBuilder textSize(float size) {
            mTitleTv.setTextSize(size);
            return this;
        }

        public TitleBuilder textColor(int color) {
            mTitleTv.setTextColor(color);
            return this;
        }

        public TitleBuilder centerText(String text) {
            mTitleTv.setText(text);
            return this;
        }

        public TitleBuilder leftText(String text) {
            mBackTv.setText(text);
            return this;
        }

        public TitleBuilder rightText(String text) {
            mSaveTv.setText(text);
            return this;
        }

        public TitleBuilder leftClickListener(View.OnClickListener listener) {
            mBackTv.setOnClickListener(listener);
            return this;
        }


        public TitleBuilder rightClickListener(View.OnClickListener listener) {
            mSaveTv.setOnClickListener(listener);
            return this;
        }
    }
}
