/*
 * Shows a pre-class preparation page built from a PrepareData object that jump2PrepareActivity
 * passes as a serializable extra and initData reads back. initView fills the titles and cover
 * images and shows the AR, preparation and fill-info sections only when the data enables them.
 * initEvents wires those sections to video playback, a web page or, after a child-lock dialog, the
 * personal-info page. Opening the web page or passing the lock stores a flag in LocalStorage, and
 * onResume reads both flags each time to show the matching finished markers. Click analytics reuse
 * getTrackProperties, which builds subject, course type and course name from the same data.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braririo.log.LogUtil;
import com.braririo.util.LocalStorage;
import com.braririo.util.RxUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.ailesson.R;
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity;
import com.i61.ailesson.common.util.VideoMediaInfoUtils;
import com.i61.ailesson.databinding.ActivityPrepareBinding;
import com.i61.ailesson.util.RequestUtil;
import com.i61.aiutil.constant.CourseConstant;
import com.i61.aiutil.entity.bean.ArData;
import com.i61.aiutil.entity.bean.PrepareData;
import com.i61.aiutil.entity.net.request.PreviewCourseUpdateRequest;
import com.i61.aiutil.widgets.ChildLockDialog;
import com.i61.base.base.ActivityManager;
import com.i61.base.base.BaseActivity;
import com.i61.base.util.GlideUtil;
import com.i61.base.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepareActivity extends BaseActivity {

    public static final String PREPARE_DATA = "PrepareData";
    /**
     * The data travels as a Serializable intent extra, and the intent uses the current foreground
     * activity as its context.
     */
    public static void jump2PrepareActivity(PrepareData prepareData) {
        Intent intent = new Intent(ActivityManager.getCurrentActivity(), PrepareActivity.class);
        intent.putExtra(PREPARE_DATA, prepareData);
        ActivityManager.getInstance().startActivity(intent);
    }

    /**
     * 准备课视频
     */
    public TextView videoTitleText;

    public ImageView videoPlayIcon;

    public ImageView videoImage;
    /**
     * AR涂色卡视频
     */
    public TextView arVideoTitleText;

    public ImageView arVideoImage;

    /**
     * 课前准备课
     */
    public TextView prepareTitleText;

    /**
     * 返回
     */
    public TextView backView;

    /**
     * 标题
     */
    public TextView titleText4;

    /**
     * Finished markers for the preparation and fill-info cards, toggled in onResume from stored
     * flags.
     */
    public ImageView classPrepareFinishView;

    public ImageView fillPrepareFinishView;

    /**
     * Section containers. initView hides arLayout when there is no AR data, and hides readyLayout
     * and fillLayout when their switches in PrepareData are off.
     */
    public View fillLayout;

    public View readyLayout;

    public View arLayout;

    private ActivityPrepareBinding binding;

    @Override
    public int getStatusBarColor() {
        return R.color.colorPrimary;
    }

    private String getPrepareTitle() {
        // A title "Art" gives "Art目录"; with no data or an empty title, the page_prepare string is
        // used. setTitle and every click event's $title share this value.
        return (prepareData != null && !TextUtils.isEmpty(prepareData.getTitle())) ? (prepareData.getTitle() + "目录") : (String) getText(R.string.page_prepare);
    }

    @Override
    public View createContentView() {
        binding = ActivityPrepareBinding.inflate(getLayoutInflater());
        // 绑定视图
        backView = binding.aboutTitle.tvwBack;
        titleText4 = binding.aboutTitle.tvwTitle;
        videoTitleText = binding.layPrepareVideo.tvTitleVideoTitle;
        videoPlayIcon = binding.layPrepareVideo.imgVideoPlay;
        videoImage = binding.layPrepareVideo.imgVideo;
        classPrepareFinishView = binding.classPrepareFinish;
        fillPrepareFinishView = binding.fillPrepareFinish;
        fillLayout = binding.layFill;
        readyLayout = binding.layReady;
        arLayout = binding.layAr;
        arVideoTitleText = binding.layPrepareArVideo.tvArVideoTitle;
        arVideoImage = binding.layPrepareArVideo.imgArVideo;
        prepareTitleText = binding.tvPrepareTitle;
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // This is null if the extra is missing; initView then only logs, and the click handlers
        // skip their work.
        prepareData = (PrepareData) getIntent().getSerializableExtra(PREPARE_DATA);
    }

    public PrepareData prepareData;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Adds the subject, course type name and course name, all derived from prepareData, to the
        // base properties; the course name falls back to "".
        JSONObject properties = super.getTrackProperties();
        properties.put("subject", CourseConstant.Companion.getSubjectName(prepareData.getCourseCategoryId()));
        properties.put("course_meal_type", CourseConstant.Companion.getCourseTypeName(prepareData.getCourseType()));
        properties.put("course_name", StringUtils.getOrDefault(prepareData.getTitle(), ""));
        return properties;
    }

    /**
     * Returns null if getTrackProperties throws, and a partly filled object if a later put throws;
     * the result goes straight to trackAppClickWithProperties.
     */
    private JSONObject getElementClickProperties(String title, String content) {
        JSONObject properties = null;
        try {
            properties = getTrackProperties();
            properties.put("$title", title);
            properties.put("$element_content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public void initEvents() {
        // Back just finishes the activity.
        backView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

//        点击家长准备课视频
        RxUtils.clickView(videoImage, 2L).subscribe(s -> {
            // The click is tracked before the data is checked, so the event is recorded even when
            // nothing plays.
            trackAppClickWithProperties(videoImage, getElementClickProperties(getPrepareTitle(), "家长准备课视频"));
            if (prepareData != null) {
                jump2PlayVideo(prepareData.getVideoUrl(), prepareData.getVideoTitle());
            }
        });

        //        点击ar涂色卡
        RxUtils.clickView(arVideoImage, 2L).subscribe(s -> {
            trackAppClickWithProperties(arVideoImage, getElementClickProperties(getPrepareTitle(), "体验AR涂色卡"));
            // AR playback needs both prepareData and its AR block, and the AR card is only shown
            // when that block exists.
            if (prepareData != null && prepareData.getArData() != null) {
                ArData arData = prepareData.getArData();
                jump2PlayVideo(arData.getVideoUrl(), arData.getVideoTitle());
            }
        });

//        点击完善宝贝信息
        fillLayout.setOnClickListener(view -> {
            // The personal-info page opens only after the child-lock dialog reports success;
            // failure and cancel leave the page unchanged.
            ChildLockDialog dialog = new ChildLockDialog(PrepareActivity.this);
            dialog.setFromWhere(2);
            dialog.setOnSelectListener(new ChildLockDialog.OnLockStatusListener() {
                @Override
                public void onSucceed() {
                    trackAppClickWithProperties(videoImage, getElementClickProperties(getPrepareTitle(), "完善宝贝信息"));
                    if(prepareData!=null){
                        // The flag is written before navigating, so onResume shows the fill-info
                        // marker on return.
                        LocalStorage.putBoolean("read_fill_baby_info",true);
                        PersonalInfoV2Activity.Companion.jumpToPersonalInfo(prepareData.getCourseCategoryId());
                    }
                }
                @Override
                public void onFailed() {

                }
                @Override
                public void onCancel() {

                }
            });
            dialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

//        课前准备如何上课
        readyLayout.setOnClickListener(v -> {
            trackAppClickWithProperties(videoImage, getElementClickProperties(getPrepareTitle(), "课前准备"));
            if (prepareData != null) {
                // Same pattern as the fill-info card: the flag is stored before the web page
                // opens, so the marker appears on return.
                LocalStorage.putBoolean("read_how_to_go_class",true);
                CommonWebViewActivity.startWebView(getContext(), prepareData.getPrepareLinkUrl());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Sends the course type and category each time a video starts; with a null callback the result
     * is not handled here.
     */
    private void updatePreviewCourse() {
        if (prepareData != null) {
            PreviewCourseUpdateRequest performanceUpdateRequest = new PreviewCourseUpdateRequest(prepareData.getCourseType(), prepareData.getCourseCategoryId());
            RequestUtil.updatePreviewCourse(performanceUpdateRequest, null);
        }
    }

    // 播放准备课
    private void jump2PlayVideo(String url, String videoTitle) {
        // Callers check prepareData for null first, because this method dereferences it. An empty
        // URL shows an error and sends no update.
        if (ObjectUtils.isNotEmpty(url)) {
            // The chosen URL and title are written onto prepareData before conversion, so one
            // object carries either the preparation video or the AR video, depending on which card
            // was tapped.
            prepareData.setUrlToPlay(url);
            prepareData.setVideoTitleToPlay(videoTitle);
            updatePreviewCourse();
            AICommonVideoActivity.Companion.jump2PlaySingleVideo(VideoMediaInfoUtils.INSTANCE.convertToVideoMediaInfo(prepareData, "", "", 1), true);
        } else {
            showMessage(getString(R.string.play_video_url_error));
        }
    }

    @Override
    public void initView() {
        if (prepareData != null) {
            // Uses the home_fragment_course_buy text when StringUtils.getOrDefault finds no title.
            titleText4.setText(StringUtils.getOrDefault(prepareData.getTitle(), getString(R.string.home_fragment_course_buy)));

            setTitle(getPrepareTitle());
            titleText4.setTextColor(0xFF622400);
            // The video title falls back to the prepareCard_learn text when empty.
            videoTitleText.setText(!TextUtils.isEmpty(prepareData.getVideoTitle()) ? prepareData.getVideoTitle() : getText(R.string.prepareCard_learn));

            GlideUtil.loadRoundedPicture(videoImage, StringUtils.getOrDefault(prepareData.getCoverUrl(), ""), 15, R.mipmap.pic_placeholder_myjob);

            ArData arData = prepareData.getArData();
            if (arData != null) {
                arLayout.setVisibility(View.VISIBLE);
                arVideoTitleText.setText(prepareData.getArData().getVideoTitle());
                GlideUtil.loadRoundedPicture(arVideoImage, prepareData.getArData().getCoverUrl(), 15, R.mipmap.pic_placeholder_myjob);
            } else {
                arLayout.setVisibility(View.GONE);
            }

            readyLayout.setVisibility(prepareData.getPreSchoolCardSwitch()?View.VISIBLE:View.GONE);

            // The layout's own text stays when no card title is given.
            if(!TextUtils.isEmpty(prepareData.getPreschoolCardTitle())){
                prepareTitleText.setText(prepareData.getPreschoolCardTitle());
            }

            fillLayout.setVisibility(prepareData.getInfoCardSwitch()?View.VISIBLE:View.GONE);
        } else {
            LogUtil.log(tag, "准备课数据序列化失败，mPrepareData == null");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, not only at creation, so markers set by clicks appear once the
        // user comes back from the opened page.
        classPrepareFinishView.setVisibility(LocalStorage.getBoolean("read_how_to_go_class",false)?View.VISIBLE:View.GONE);
        fillPrepareFinishView.setVisibility(LocalStorage.getBoolean("read_fill_baby_info",false)?View.VISIBLE:View.GONE);
    }
}
