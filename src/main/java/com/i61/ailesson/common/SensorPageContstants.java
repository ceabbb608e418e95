/*
 * Groups page classes into two public static lists: five fragment classes and sixteen activity
 * classes drawn from the lesson, course and media packages. The lists are built with
 * Arrays.asList, so each is fixed-size: set can replace an entry, but add or remove throws
 * UnsupportedOperationException. Because the fields are neither final nor private, any code can
 * swap in a whole new list.
 */
package com.i61.ailesson.common;

import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.ailesson.common.ui.activity.AICommonVideoActivity;
import com.i61.ailesson.common.ui.activity.PictureShowActivity;
import com.i61.ailesson.mvp.ui.activity.LogisticsActivity;
import com.i61.ailesson.mvp.ui.activity.MainTabActivity;
import com.i61.ailesson.mvp.ui.activity.OrderActivity;
import com.i61.ailesson.mvp.ui.activity.OrderListActivity;
import com.i61.ailesson.mvp.ui.activity.OrderPayActivity;
import com.i61.ailesson.mvp.ui.activity.RecordCourseScheduleActivity;
import com.i61.ailesson.mvp.ui.activity.SplashActivity;
import com.i61.ailesson.mvp.ui.activity.StudyReportActivity;
import com.i61.ailesson.mvp.ui.activity.expand.ExpandCategoryActivity;
import com.i61.ailesson.mvp.ui.activity.expand.ExpandThemeCategoryActivity;
import com.i61.ailesson.mvp.ui.activity.expand.ExpandThemeCourseActivity;
import com.i61.ailesson.mvp.ui.fragment.CourseFragment;
import com.i61.ailesson.mvp.ui.fragment.ExpandModuleFragment;
import com.i61.ailesson.mvp.ui.fragment.HomeFragmentV2;
import com.i61.ailesson.mvp.ui.fragment.MineWorksFragment;
import com.i61.ailesson.mvp.ui.fragment.UserCenterFragmentV2;
import com.i61.aimedia.ui.CommonVideoActivity;

import java.util.Arrays;
import java.util.List;

public class SensorPageContstants {
    /**
     * Holds the home, user-center, expand-module, course and works fragments, in that order.
     */
    public static List<Class<?>> fragments = Arrays.asList(
            HomeFragmentV2.class,
            UserCenterFragmentV2.class,
            ExpandModuleFragment.class,
            CourseFragment.class,
            MineWorksFragment.class
            );
    /**
     * Holds the schedule, video, splash, main-tab, order, logistics, picture, report, web-view and
     * expand-category activities; a class listed twice would simply appear twice.
     */
    public static List<Class<?>> activities = Arrays.asList(
         RecordCourseScheduleActivity.class,
            CommonVideoActivity.class,
            AICommonVideoActivity.class,
            CourseVideoActivity.class,
            SplashActivity.class,
            MainTabActivity.class,
            LogisticsActivity.class,
            OrderListActivity.class,
            OrderActivity.class,
            OrderPayActivity.class,
            PictureShowActivity.class,
            StudyReportActivity.class,
            CommonWebViewActivity.class,
            ExpandThemeCategoryActivity.class,
            ExpandThemeCourseActivity.class,
            ExpandCategoryActivity.class
    )   ;
}
