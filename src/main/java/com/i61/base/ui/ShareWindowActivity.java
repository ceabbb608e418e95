/*
 * Full-screen share sheet: callers start it with startShareData and a JSON share description,
 * which is parsed into BaseShareResponse and sent to the WEIXIN or FRIEND_CIRCLE target as an
 * image or a link, or its poster is saved. createContentView stores the views, initEvents binds
 * their clicks, and initView fills the screen and relies on the views stored earlier. ShareUtil
 * receives the raw json string, not the parsed object.
 */
package com.i61.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.i61.base.R;
import com.i61.base.base.BaseActivity;
import com.i61.base.databinding.ActivityShareWindowBinding;
import com.i61.base.entity.share.BaseShareResponse;
import com.i61.base.util.GlideUtil;
import com.i61.base.util.ShareUtil;
import com.i61.base.util.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareWindowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read back in getIntentData; a missing boolean extra counts as false.
     */
    public static final String EXTRA_SHARE_DATA = "extra_share_data";
    public static final String EXTRA_RANDOM_DATA = "extra_share_random";
    public static final String EXTRA_NEED_SHARE_CIRCLE = "extra_share_circle";

    private String json;
    /**
     * Null when parsing throws (the exception is only printed) or returns nothing; initView treats
     * that as invalid input.
     */
    public BaseShareResponse shareResponse;
    private boolean random;
    private boolean shareCircle;

    public ImageView poster;
    public RelativeLayout friendLayout;
    public RelativeLayout circleLayout;
    public RelativeLayout cancelLayout;
    public RelativeLayout saveLayout;

    private ActivityShareWindowBinding binding = null;

    /**
     * Leaves the share-circle extra unset, so it reads as false and a type 2 (link) share goes
     * straight to WEIXIN without showing the choices.
     */
    public static void startShareData(Context context, String data, boolean random){
        Intent intent = new Intent(context, ShareWindowActivity.class);
        intent.putExtra(EXTRA_SHARE_DATA, data);
        intent.putExtra(EXTRA_RANDOM_DATA, random);
        context.startActivity(intent);
    }

    public static void startShareData(Context context, String data, boolean random, boolean shareCircle){
        Intent intent = new Intent(context, ShareWindowActivity.class);
        intent.putExtra(EXTRA_SHARE_DATA, data);
        intent.putExtra(EXTRA_RANDOM_DATA, random);
        intent.putExtra(EXTRA_NEED_SHARE_CIRCLE, shareCircle);

        context.startActivity(intent);
    }

    public void getIntentData(){
        Intent intent = getIntent();
        json = intent.getStringExtra(EXTRA_SHARE_DATA);
        // Parse failures are caught so the activity still opens; initView then reports the bad
        // parameter.
        try{
            shareResponse = JSON.parseObject(json, BaseShareResponse.class);
        }catch(Exception e){
            e.printStackTrace();
        }

        random = intent.getBooleanExtra(EXTRA_RANDOM_DATA, false);

        shareCircle = intent.getBooleanExtra(EXTRA_NEED_SHARE_CIRCLE, false);
    }

    @Override
    public void initEvents() {
        friendLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        binding = ActivityShareWindowBinding.inflate(getLayoutInflater());
        View contentView = binding.getRoot();
        poster = binding.imgPoster;
        cancelLayout = contentView.findViewById(R.id.rl_cancel);
        friendLayout = contentView.findViewById(R.id.rl_friend);
        circleLayout = contentView.findViewById(R.id.rl_circle);
        saveLayout = contentView.findViewById(R.id.rl_save);
        return contentView;
    }

    @Override
    public void initView() {
        getIntentData();
        // Returns without finishing, so the sheet stays open and only the toast explains the
        // problem.
        if(null == shareResponse) { // 参数异常
            ToastUtil.show(this, "参数非法！");
            return;
        }

        String posterUrl = shareResponse.getShareInfo().getPosterUrl();
        // A poster URL means there is something to download, so the poster is loaded and the save
        // row shown; otherwise the save row is hidden.
        if(!TextUtils.isEmpty(posterUrl)) {
            GlideUtil.loadPicture(poster, posterUrl);

            saveLayout.setVisibility(View.VISIBLE);

        }else{
            if(random) { // 需要进行随机文案模式
                String title = shareResponse.getShareInfo().getTitle();
                shareResponse.getShareInfo().setTitle(title);

                json = JSON.toJSONString(shareResponse);
            }

            saveLayout.setVisibility(View.GONE);

        }
        // In landscape the cancel row is hidden and a tap on the mask area closes the sheet; in
        // portrait the cancel row is shown.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.rl_cancel).setVisibility(View.GONE);
            findViewById(R.id.relative_mask).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            findViewById(R.id.rl_cancel).setVisibility(View.VISIBLE);
        }

        // Link shares without the circle flag skip the choices: for example, type 2 with
        // shareCircle false goes straight to WEIXIN and the activity closes, while image shares
        // and circle-enabled links wait for a tap.
        if(!shareCircle && shareResponse.getType() == 2) {
            ShareUtil.shareUrl(ShareUtil.WEIXIN, json);
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The friend and circle rows share by type (1 image, 2 link) and close the sheet even when
        // shareResponse is null or the type is neither.
        if (v.getId() == R.id.rl_friend) {
            if(shareResponse != null) {
                if(shareResponse.getType() == 1) { // 图片
                    ShareUtil.shareImage(ShareUtil.WEIXIN, json);
                }else if(shareResponse.getType() == 2) { //链接
                    ShareUtil.shareUrl(ShareUtil.WEIXIN, json);
                }
            }
            finish();
        }else if(v.getId() == R.id.rl_circle) {
            if(shareResponse != null) {
                if(shareResponse.getType() == 1) { // 图片
                    ShareUtil.shareImage(ShareUtil.FRIEND_CIRCLE, json);
                }else if(shareResponse.getType() == 2) { //链接
                    ShareUtil.shareUrl(ShareUtil.FRIEND_CIRCLE, json);
                }
            }
            finish();
        }else if(v.getId() == R.id.rl_cancel) {
            finish();
        } else if(v.getId() == R.id.rl_save) {
            // The activity closes only in the download callback, so it stays visible until
            // GlideUtil runs the Runnable.
            GlideUtil.downloadPicture(this, shareResponse.getShareInfo().getPosterUrl(), new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
        // The tap is tracked for every clicked view, including views that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flags and the no-title feature are set before super.onCreate, because a window
        // feature has to be requested before any content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
