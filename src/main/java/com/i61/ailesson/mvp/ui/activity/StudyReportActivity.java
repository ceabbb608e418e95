/*
 * Shows a lesson's study report as one list item: a user header built from locally stored user
 * info, then learning time, course name, knowledge points, an artwork picture and an optional
 * audio comment. initData stores the user and the course id and asks the presenter for the report.
 * Each time the single item binds, the view fields are looked up, and bindReportData fills them
 * once getStudyReportSuccess has stored the report and refreshed the adapter. Tapping the comment
 * area toggles a shared MediaPlayer, while RxTimer drives a countdown and icon animation that
 * stopAnimation and onDestroy cancel.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braririo.log.LogUtil;
import com.braririo.util.RxTimer;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.base.BaseListActivity;
import com.i61.ailesson.mvp.contract.StudyReportContract;
import com.i61.ailesson.mvp.presenter.StudyReportPresenter;
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest;
import com.i61.aiutil.entity.net.response.StudyReportResponse;
import com.i61.base.base.ActivityManager;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.ui.vlayout.adapter.BaseAdapter;
import com.i61.base.util.GlideUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程学习报告
 */
public class StudyReportActivity extends BaseListActivity<StudyReportPresenter> implements StudyReportContract.View {
    /**
     * Set in onCreateAdapters; getStudyReportSuccess relies on it to rebind the report item.
     */
    public BaseAdapter adapter;

    /**
     * These view fields are looked up again in viewBindData on every bind and stay null until the
     * report item has been bound once.
     */
    public ImageView userAvatar;
    public TextView userName;
    public TextView todayLearnTime;
    public TextView totalLearnTime;
    public TextView courseName;
    public LinearLayout knowledgePointLayout;
    public ImageView workImage;
    public View audioButton;
    public View commentArea;
    public View noCommentView;
    public TextView commentHint;
    public TextView audioTime;
    public ImageView audioImage;

    /**
     * Read in initData and used by viewBindData for the avatar and name, so it must be set before
     * the first bind.
     */
    public UserInfoData userInfo;
    /**
     * Null until getStudyReportSuccess runs; while it is null, bindReportData returns early.
     */
    public StudyReportResponse studyReport;
    /**
     * Created in bindReportData only when the audio URL is valid, otherwise null so a tap on the
     * comment area does nothing; released in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * 0 when the launching intent carries no userCourseId extra.
     */
    public long userCourseId;

    //启动此activity
    public static final void jump2StudyReportActivity(long userCourseId) {
        // Uses the current foreground activity as the context, so callers need no Context of their
        // own.
        Intent intent = new Intent(ActivityManager.getCurrentActivity(), StudyReportActivity.class);
        intent.putExtra("userCourseId", userCourseId);
        LogUtil.log("jump2StudyReportActivity.userCourseId:" + userCourseId);
        ActivityManager.getInstance().startActivity(intent);
    }

    /**
     * Called from the item's bind; knowledge point rows are appended to the existing layout on
     * each call that has a report.
     */
    public void bindReportData() {
        if (null == studyReport) {
            return;
        }
        // Today's time is shown in rounded minutes, while the total shows the day count as is.
        todayLearnTime.setText(String.valueOf(secondsToMinutes(studyReport.getTodayLearnSecond())));
        totalLearnTime.setText(String.valueOf(studyReport.getTotalLearnDay()));
        courseName.setText(studyReport.getCourseName());
        if (studyReport.getKnowledgePointList() != null && studyReport.getKnowledgePointList().size() > 0) {
            for (String pointName : studyReport.getKnowledgePointList()) {
                View pointView = getLayoutInflater().inflate(R.layout.item_report_knowledge_point, null);
                ((TextView)pointView.findViewById(R.id.knowledge_point)).setText(pointName);
                knowledgePointLayout.addView(pointView);
            }
        }

        if (!TextUtils.isEmpty(studyReport.getWorkUrl())) {
            GlideUtil.loadRoundedPicture(workImage, studyReport.getWorkUrl(), 15, R.drawable.pic_placeholder_report02);
        }

        // Only a well-formed URL shows the comment area and builds a player; otherwise both views
        // keep their layout visibility.
        if (RegexUtils.isURL(studyReport.getMp3Url())) {
            noCommentView.setVisibility(View.INVISIBLE);
            commentArea.setVisibility(View.VISIBLE);

            audioTime.setText(studyReport.getMp3Len() + "s");

            //初始化播放器
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(studyReport.getMp3Url());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                //设置播放完监听器
                mediaPlayer.setOnCompletionListener(mp -> {
                    stopAnimation();
                });

                // Prepares in the background so binding does not wait on the stream; any setup
                // error is only logged.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                LogUtil.log(tag, "mediaPlayer init failed:" + e.getMessage());
            }
        }
    }

    @Override
    public void initData() {
        userInfo = UserInfoManager.getInstance().getUserInfo();

        presenter = new StudyReportPresenter(this);

        // Falls back to 0 when the extra is absent.
        userCourseId = getIntent().getLongExtra("userCourseId", 0);
        presenter.getStudyReport(userCourseId);
    }

    @Override
    public void initTitle(TitleBuilder titleBuilder) {
        showTitle();
        titleBuilder.centerText(getString(R.string.report_title))
                .leftClickListener(v -> {
                    finish();
                });
    }

    @Override
    public List<DelegateAdapter.Adapter> onCreateAdapters() {
        // One-item adapter whose single row is the whole report layout, so the list only adds
        // scrolling around it.
        BaseAdapter manyPlyAdapter = new BaseAdapter(this, new LinearLayoutHelper()) {
            @Override
            public int getItemId() {
                return R.layout.activity_study_report;
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public void viewBindData(VH vh, int position) {
                View itemView = vh.itemView;
                userAvatar = itemView.findViewById(R.id.report_user_avatar);
                userName = itemView.findViewById(R.id.report_user_name);
                todayLearnTime = itemView.findViewById(R.id.report_learn_time_today);
                totalLearnTime = itemView.findViewById(R.id.report_learn_time_total);
                courseName = itemView.findViewById(R.id.report_course_name);
                knowledgePointLayout = itemView.findViewById(R.id.report_learn_points);
                workImage = itemView.findViewById(R.id.report_img);
                audioButton = itemView.findViewById(R.id.report_audio_button);
                commentArea = itemView.findViewById(R.id.report_comment_area);
                noCommentView = itemView.findViewById(R.id.report_no_comment);
                commentHint = itemView.findViewById(R.id.report_comment_hint);
                audioImage = itemView.findViewById(R.id.report_audio_img);
                audioTime = itemView.findViewById(R.id.report_audio_time);

                // A non-empty avatar URL wins; otherwise gender 1 and 2 pick the two gender
                // drawables and any other value picks the default head.
                if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                    GlideUtil.loadPicture(userAvatar, userInfo.getAvatarUrl());
                } else {
                    if (userInfo.getGender() == 1) {
                        userAvatar.setImageResource(R.drawable.sex_boy_pre);
                    } else if (userInfo.getGender() == 2) {
                        userAvatar.setImageResource(R.drawable.sex_girl_pre);
                    } else {
                        userAvatar.setImageResource(R.drawable.pic_head_default);
                    }
                }
                userName.setText(userInfo.getName());

                commentArea.setOnClickListener(v -> {
                    //播放或停止
                    LogUtil.debug("click.mediaPlayer:" + mediaPlayer);
                    // Null when the report had no valid audio URL, which makes the tap a no-op.
                    if (null != mediaPlayer) {
                        if (mediaPlayer.isPlaying()) {
                            // A stopped player must be prepared again before start works; prepare
                            // runs synchronously here so the next tap can start it at once.
                            mediaPlayer.stop();
                            try {
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            stopAnimation();
                        } else {
                            if (presenter != null) {
                                // Reports a lesson status change through the presenter each time
                                // playback starts, skipped when there is no presenter.
                                presenter.updateLessonStatus(new UpdateLessonStatusRequest(16, userCourseId));
                            }
                            mediaPlayer.start();
                            startAnimation();
                        }
                    }
                });

                // If the report has not arrived yet this returns at once, and
                // getStudyReportSuccess later triggers a rebind.
                bindReportData();
            }
        };

        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.add(adapter = manyPlyAdapter);
        return adapters;
    }

    @Override
    public void getStudyReportSuccess(StudyReportResponse studyReport) {
        this.studyReport = studyReport;
        LogUtil.debug("getStudyReportSuccess:" + GsonUtils.toJson(this.studyReport));
        // Rebinding the single item runs viewBindData and with it bindReportData on the new
        // report.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so its callback no longer touches the views.
        RxTimer.cancel();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Cleared so a later click finds no player.
            mediaPlayer = null;
        }
    }

    public void startAnimation() {
        // The animation length comes from the audio length: an mp3Len of 10 gives 10000 ms, which
        // is 20 ticks of 500 ms.
        int duration = studyReport.getMp3Len() * 1000;
        long step = 500;
        int count = (int) (duration / step);

        RxTimer.interval(step, time -> {
            // Ticks that arrive after the activity is destroyed are ignored.
            if (isDestroyed()) {

            } else {
                // Cycles through the three voice icons, one per tick.
                long index = time%3;
                if (index == 0) {
                    audioImage.setImageResource(R.drawable.voice_01);
                } else if (index == 1) {
                    audioImage.setImageResource(R.drawable.voice_02);
                } else {
                    audioImage.setImageResource(R.drawable.voice_03);
                }

                // Countdown in whole seconds using integer division: for mp3Len 10 at tick 3 it
                // shows 10 - 1500/1000 = 9.
                long reportAudioTime = studyReport.getMp3Len() - (step * time)/1000;
                audioTime.setText(reportAudioTime + "s");
                LogUtil.debug("reportAudioTime:" + reportAudioTime);
            }
        }, count);
    }

    public void stopAnimation() {
        // Restores the full-length text and the resting icon.
        RxTimer.cancel();
        audioTime.setText(studyReport.getMp3Len() + "s");
        audioImage.setImageResource(R.drawable.voice_03);
    }

    public int secondsToMinutes(int seconds) {
        // Rounds half up: 89 s gives 1.48 + 0.5, which truncates to 1, and 90 s gives 1.5 + 0.5 =
        // 2.
        int minutes = (int) (0.5 + seconds / 60.0);
        return minutes;
    }
}
