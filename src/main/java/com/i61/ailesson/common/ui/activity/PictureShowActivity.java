/*
 * Shows one image full screen: start() passes the URL as an intent extra, createContentView()
 * inflates the view binding and keeps the image and root views, and initView() reads the URL back,
 * loads it through GlideUtil and closes the screen when the root layout is tapped.
 */
package com.i61.ailesson.common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.i61.ailesson.R;
import com.i61.ailesson.databinding.ActivityPictureShowBinding;
import com.i61.base.base.BaseNewActivity;
import com.i61.base.util.GlideUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PictureShowActivity extends BaseNewActivity {
    public ImageView imageView;
    public RelativeLayout rootLayout;
    private String imageUrl;
    private ActivityPictureShowBinding binding;
    private static final String KEY_IMAGE_URL = "image_url";

    /**
     * Opens the viewer from any context; the URL is stored under KEY_IMAGE_URL, the same key
     * initView() reads back.
     */
    public static void start(Context context, String url){
        Intent intent = new Intent(context, PictureShowActivity.class);
        intent.putExtra(KEY_IMAGE_URL, url);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        binding = ActivityPictureShowBinding.inflate(getLayoutInflater());
        imageView = binding.imgContent;
        rootLayout = binding.layoutRoot;
        return binding.getRoot();
    }

    @Override
    public void initView() {
        super.initView();
        // This relies on imageView and rootLayout, which createContentView() has already assigned
        // from the binding.
        imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        GlideUtil.loadPicture(imageView,imageUrl);
        // Tapping anywhere on the root layout closes the viewer, and the click is then reported to
        // the Sensors Data auto-track helper.
        rootLayout.setOnClickListener(v -> {
            PictureShowActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId() {return R.layout.activity_picture_show;}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
