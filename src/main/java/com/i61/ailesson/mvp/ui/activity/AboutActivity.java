/*
 * Builds an About screen showing the app version, a title bar and a row of clickable protocol
 * links. createContentView inflates the view binding and caches the views that initView and
 * initEvents use, so those fields stay null until it has run. initView fills the version and title
 * text, then calls addProtocols, which reads the protocol list from the shared AIUtil system info
 * and adds one link TextView per usable entry. The back button records a tracking click and then
 * finishes the activity.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.ailesson.R;
import com.i61.ailesson.databinding.ActivityAboutBinding;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.entity.bean.UserProtocolDetail;
import com.i61.base.base.BaseActivity;
import com.i61.base.databinding.ViewCommonTitleBinding;

import java.util.List;

/**
 * 关于页面
 */
@Route(path = "/app/AboutActivity")
public class AboutActivity extends BaseActivity implements View.OnClickListener{

    private ActivityAboutBinding            binding;
    public TextView                         appVersionText;
    public ImageView                        appIconView;
    public LinearLayout                     protocolContainer;
    public TextView                         backButton;
    public TextView                         titleView;

    @Override
    public void initData() {

    }

    @Override
    public View createContentView() {
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        appVersionText = binding.aboutAppVersion;
        appIconView = binding.aboutAppIcon;

        View  root =  binding.getRoot();

        // The protocol container is looked up by id on the inflated root rather than taken from a
        // binding field.
        protocolContainer = root.findViewById(R.id.protocol_container);

        ViewCommonTitleBinding viewBinding = binding.aboutTitle;
        backButton = viewBinding.tvwBack;
        titleView = viewBinding.tvwTitle;


        return  root;
    }

    @Override
    public void initView() {
        // The current version name is passed as the format argument of the about_app_version
        // string resource.
        appVersionText.setText(getString(R.string.about_app_version, AppUtils.getAppVersionName()));
        titleView.setText(R.string.about_title);
        addProtocols();
    }

    public void addProtocols(){
        // A null or empty list fails the isNotEmpty check, so no links are added and the container
        // stays empty.
        List<UserProtocolDetail> list = AIUtil.getSystemInfo().getUserProtocol().getUserProtocolDetails();

        if( ObjectUtils.isNotEmpty(list) ) {
            for (int i = 0; i < list.size(); i++) {
                final UserProtocolDetail userProtocolDetail = list.get(i);

                // Null entries and entries with an empty title are skipped, so they get no
                // TextView.
                if ( !ObjectUtils.isEmpty(userProtocolDetail) && !ObjectUtils.isEmpty(userProtocolDetail.getTitle())){
                    // Removes the book-title brackets, so "《用户协议》" is shown as "用户协议".
                    String title = userProtocolDetail.getTitle().replaceAll("《|》","");
                    TextView  textView = new TextView(this);
                    //除最后一个外，在末尾增加顿号
                    if (i < list.size() - 1){
                        textView.setText(title.concat(getContext().getString(R.string.caesura_sign)));
                    } else {
                        textView.setText(title);
                    }
                    textView.setTextSize(13.0F);
                    textView.setTextColor(getResources().getColor(R.color.color_link));
                    textView.setMovementMethod(new LinkMovementMethod());
                    // Each listener captures its own final entry, so every link opens the URL of
                    // the entry it was built from.
                    textView.setOnClickListener(view -> {
                        CommonWebViewActivity.startWebView(getContext(),userProtocolDetail.getUrl());
                    });
                    protocolContainer.addView(textView);
                }
            }
        }
    }

    @Override
    public void initEvents() {
        // Only the back button uses this activity's onClick; the protocol links have their own
        // lambda listeners.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks are matched against the id from com.i61.im.R, and any other view id is ignored.
        if (viewId == com.i61.im.R.id.tvw_back){
            trackAppClickSimple(v, "关于示例应用", "返回");
            finish();
        }
    }
}
