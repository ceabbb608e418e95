/*
 * Plays a sequence of AI recorded-course segments inside a Laya game container, one
 * AiRecordCourseFragment at a time. initViewExtra reads the course list, start index, lesson and
 * source from the intent. It flags courses whose game URL appears in the needRecordGameUrls extra,
 * then builds the first fragment. Every fragment gets the same next-course listener, which calls
 * changeLesson to advance currentCourseIndex, swap in a new fragment and reload Laya with it.
 * Exiting releases Laya and its audio, and when at most one back stack entry remains it finishes
 * every activity and kills the process.
 */
package com.i61.aicourse.ui.activity;

import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braririo.log.LogUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.ui.LayaContainerActivity;
import com.brarevik.layabox.ui.laya2.ILayaVase;
import com.i61.aicourse.R;
import com.i61.aicourse.ui.fragment.AiRecordCourseFragment;
import com.i61.aicourse.ui.view.AIRecordLoadingMask;
import com.i61.aiutil.entity.bean.CourseBean;
import com.i61.aiutil.entity.bean.Go2MarkExtBean;
import com.i61.aiutil.entity.bean.Lesson;
import com.i61.base.util.view.SystemBarUtils;
import com.i61.base.widget.roundview.RoundRectImageView;

import java.util.List;
import java.util.Objects;

/**
 * ARouter path under which other screens open this one. The caller must supply the intent extras
 * that initViewExtra reads.
 */
@Route(path = "/aicourse/LayaAICourseActivity")
public class LayaAiCourseActivity extends LayaContainerActivity {
    /**
     * One listener is shared by every fragment created here, so a next-course signal from any of
     * them advances this activity's index.
     */
    private AiRecordCourseFragment.OnNextCourseListener onNextCourseListener;
    private List<CourseBean> courseList;
    /**
     * Index into courseList of the course being shown. It defaults to 0 when the extra is missing.
     */
    private int currentCourseIndex;
    private Lesson lesson;
    private String courseSource;


    /**
     * Full-size placeholder image laid over the Laya card until the course reports that it is
     * prepared.
     */
    public RoundRectImageView loadingImageView;


    @Override
    public void initViewExtra() {
        SystemBarUtils.hideBottomUIMenu(this);
        addMask(new AIRecordLoadingMask());
        courseList = (List<CourseBean>) getIntent().getSerializableExtra("extra_course_list"); // 课程列表
        currentCourseIndex = getIntent().getIntExtra("extra_current_course_index", 0);
        courseSource = getIntent().getStringExtra("courseSource");
        lesson = (Lesson) getIntent().getSerializableExtra("lessson_extra");
        List<String> needRecordGameUrls = (List<String>) getIntent().getSerializableExtra("needRecordGameUrls");
        // A course is flagged for recording when its game URL equals any entry in the list. For
        // example, courses with URLs a, b, c and a list of [b] flag only b. The nested loops make
        // courses × URLs comparisons.
        if (courseList != null && courseList.size() > 0 && needRecordGameUrls != null && needRecordGameUrls.size() > 0) {
            for (CourseBean courseBean : courseList) {
                for (String needRecordGameUrl : needRecordGameUrls) {
                    if (Objects.equals(courseBean.getGame_url(), needRecordGameUrl)) {
                        courseBean.setNeedRecordGameUrl(true);
                    }
                }
            }
        }
        onNextCourseListener = new AiRecordCourseFragment.OnNextCourseListener() {
            @Override
            public void nextCourse() {
                changeLesson();
            }
        };
        // A fragment is built only when the start index falls inside the list; otherwise no course
        // fragment is created here.
        if (currentCourseIndex >= 0 && courseList != null && currentCourseIndex < courseList.size()) {
            CourseBean courseBean = courseList.get(currentCourseIndex);
            Go2MarkExtBean extBean = new Go2MarkExtBean();
            extBean.setSegmentOrder(courseBean.getSegment_order());
            extBean.setSegmentName(courseBean.getSegment_name());
            extBean.setProcessOrder(courseBean.getProcess_order());
            extBean.setProcessName(courseBean.getProcess_name());
            extBean.setFirstTimeViewProcess(courseBean.is_first_time_view_process());
            extBean.setCourseSource(courseSource);
            // With 3 courses, index 2 gives true, which the fragment receives as isLastCourse.
            boolean isLastCourse = currentCourseIndex == courseList.size() - 1;// 是否是课程列表的最后一个
            // lesson is dereferenced here, so the lessson_extra extra must be present whenever an
            // in-range course is shown.
            rootFragment = AiRecordCourseFragment.newInstance(lesson.getCourseId(), courseBean.getGame_url(), courseBean.getLessonStatus(),
                    courseBean.getUserCourseId(), courseBean.getCourseCategoryId(),
                    lesson, extBean, courseBean.getNeedRecordGameUrl(), isLastCourse);
            ((AiRecordCourseFragment) rootFragment).setOnNextCourseListener(onNextCourseListener);
        }
    }

    /**
     * Tears down only when the back stack holds at most one entry; otherwise the call does nothing
     * and the process keeps running.
     */
    public void finishAllAndKill() {
        // 关闭所有界面
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            ActivityUtils.finishAllActivities();
            // Killing our own process after finishing every activity ends the app outright instead
            // of returning to an earlier screen.
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Order matters here: the exiting flag is set first, then audio and the Laya runtime are
     * released, and only then may the process be killed.
     */
    @Override
    public void callExitPage() {
        LoggerWriter.i("退出回调.callExitPage()！");
        //清除laya里相关的声明周期回调
        callExiting = true;
        //释放laya的音频
        getMediaPlay().destroy();
        //释放laya的整个运行环境能量源
        releaseLaya();
        //关闭整个进程
        finishAllAndKill();
    }


    /**
     * 切换课程
     */
    public void changeLesson() {

        // Stops at the last course. With 3 courses and index 2, the check 2 >= 2 returns
        // unchanged; index 1 advances to 2. A negative index also returns, and courseList must be
        // non-null here.
        if (currentCourseIndex < 0 || currentCourseIndex >= courseList.size() - 1) {
            return;
        }
        currentCourseIndex++;
        CourseBean courseBean = courseList.get(currentCourseIndex);
        Go2MarkExtBean extBean = new Go2MarkExtBean();
        extBean.setSegmentOrder(courseBean.getSegment_order());
        extBean.setSegmentName(courseBean.getSegment_name());
        extBean.setProcessOrder(courseBean.getProcess_order());
        extBean.setProcessName(courseBean.getProcess_name());
        extBean.setFirstTimeViewProcess(courseBean.is_first_time_view_process());
        extBean.setCourseSource(courseSource);
        boolean isLastCourse = currentCourseIndex == courseList.size() - 1;// 是否是课程列表的最后一个
        rootFragment = AiRecordCourseFragment.newInstance(lesson.getCourseId(), courseBean.getGame_url(), courseBean.getLessonStatus(),
                courseBean.getUserCourseId(), courseBean.getCourseCategoryId(),
                lesson, extBean, courseBean.getNeedRecordGameUrl(), isLastCourse);
        ((AiRecordCourseFragment) rootFragment).setOnNextCourseListener(onNextCourseListener);
        replaceFragment(rootFragment, false);
        // Called after the replace, so the reload uses the new fragment's game URL rather than the
        // old one's.
        refreshLesson();

    }

    /**
     * Reloads the running game with the game URL of the course fragment just put in place.
     */
    private void refreshLesson() {
        // Runs the queued replace transaction now, so the new fragment is attached before Laya is
        // reloaded with it.
        getSupportFragmentManager().executePendingTransactions();
        // Only a fragment that implements ILayaVase can drive the reload; otherwise nothing is
        // reloaded.
        if (rootFragment instanceof ILayaVase) {
            callReloadLaya((ILayaVase) rootFragment, true);
        }
    }

    @Override
    public void onLayaDetach() {
        super.onLayaDetach();
        // After the parent's detach handling, plays the cloud transition with an empty completion
        // callback.
        enterCloudAnim(() -> {

        });
    }

    @Override
    public LottieAnimationView createLottieView() {
        // The view is a 110dp square pinned to all four parent edges, which centres the loading
        // animation.
        int size = getResources().getDimensionPixelSize(R.dimen.dp_110);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(size, size);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // Reuses the inherited animView instead of creating a new view, and loops its animation
        // without end once started.
        animView.setLayoutParams(layoutParams);
        animView.setRepeatCount(LottieDrawable.INFINITE);
        animView.setAnimation(R.raw.loading_header);
        animView.playAnimation();
        return animView;
    }


    @Override
    public void initLaya(ILayaVase courseIntroduceProvider) {
        super.initLaya(courseIntroduceProvider);
        // Created after the parent sets up the Laya card and added last, so it covers the whole
        // card.
        loadingImageView = new RoundRectImageView(this);
        loadingImageView.setImageResource(R.mipmap.bg_aikj_default);
        layaCard.addView(loadingImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCoursePrepared() {
        super.onCoursePrepared();
        // Hides the placeholder on the UI thread 200 ms after preparation. The null check covers
        // preparation arriving before initLaya has created the image.
        ViewUtils.runOnUiThreadDelayed(() -> {
            if (loadingImageView != null) {
                LogUtil.log("LayaAiCourseActivity", "LoadingImageView dismiss");
                loadingImageView.setVisibility(View.GONE);
            }
        }, 200);
    }
}
