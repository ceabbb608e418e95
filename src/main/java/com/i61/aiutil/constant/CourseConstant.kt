/*
 * Collects course-related codes in a companion object: course types, unlock bit masks, category
 * ids, work types and states, and several status flags. Lookup functions turn these ids into
 * display text. Each lookup takes a nullable id and falls to its else branch on null or unknown
 * input. getSubjectName and getCourseCategoryName map the same category ids to slightly different
 * labels. Only getLessonNum reaches an Android context, to format a resource string.
 */
package com.i61.aiutil.constant

import com.braririo.util.ContextHolder
import com.i61.aiutil.R

interface CourseConstant {
    companion object {
        const val COURSE_TYPE_EXPERIENCE = 1//1—体验版
        const val COURSE_TYPE_OFFICIAL = 2//2—系统版
        const val COURSE_TYPE_AUDITION_CLASS = 3//3—试听课
        const val COURSE_TYPE_LEARN = 4//4—试学版
        const val COURSE_TYPE_EXTEND_CLASS = 5//5—拓展课
        const val COURSE_TYPE_THEME_CLASS = 6//6—主题课

        /**
         * These are cumulative bit masks: phase n sets the lowest n bits. For example, 7 is binary
         * 111, meaning the first three phases are unlocked, and 31 is binary 11111, meaning all
         * five are.
         */
        const val COURSE_STATUS_PHASE_0 = 0 //课程所有阶段都没有解锁
        const val COURSE_STATUS_PHASE_1 = 1 //课程第一个阶段解锁
        const val COURSE_STATUS_PHASE_2 = 3 //课程第二个阶段解锁
        const val COURSE_STATUS_PHASE_3 = 7 //课程第三个阶段解锁
        const val COURSE_STATUS_PHASE_4 = 15 //课程第四个阶段解锁
        const val COURSE_STATUS_PHASE_5 = 31 //课程第五个阶段解锁

        /**
         * Unlike the course masks, these are single bits: 1 is bit 0, 2 is bit 1 and 16 is bit 4.
         * Each can be tested with a bitwise and; for example, 18 and 16 gives 16, so the submit
         * stage is set.
         */
        const val LESSON_STATUS_PHASE_0 = 1 //课程课节课程第一个阶段解锁 第1个bit位解锁 1
        const val LESSON_STATUS_PHASE_1 = 2 //课程课节课程第二个阶段解锁 第2个bit位解锁 2
        const val LESSON_STATUS_PHASE_2 = 16 //课程课节课程提交阶段解锁 第5个bit位解锁 16

        const val LESSON_LOCKED_STATUS = 0 //课节 未解锁
        const val LESSON_UNLOCKED_STATUS = 1 //课节 已解锁

        const val COURSE_STATUS_ALL = 1 // 全部
        const val COURSE_STATUS_DONE = 2 // 已完成
        const val COURSE_STATUS_UNDONE = 3 // 未完成

        /**
         * Category ids are Long so that they match the Long? parameters in the when branches
         * below.
         */
        const val COURSE_CATEGORY_WRITE = 2L //写字课

        const val COURSE_CATEGORY_ART = 1L//美术课
        const val COURSE_CATEGORY_MUSIC = 3L//音乐课
        const val COURSE_CATEGORY_GO = 4L//围棋课
        const val COURSE_CATEGORY_WD_WRITING = 5L//豌豆写字课

        const val COURSE_CATEGORY_EXTEND = 0L//拓展课

        const val COURSE_CATEGORY_DEFAULT = -1L//我的课程，默认

        // 课程分类的显示名称
        private const val COURSE_CATEGORY_ART_DISPLAY = "美术课"
        private const val COURSE_CATEGORY_DEFAULT_DISPLAY = "我的课程"
        private const val COURSE_CATEGORY_EXTEND_DISPLAY = "拓展课"
        private const val COURSE_CATEGORY_GO_DISPLAY = "围棋课"
        private const val COURSE_CATEGORY_MUSIC_DISPLAY = "音乐课"
        private const val COURSE_CATEGORY_WD_WRITING_DISPLAY = "豌豆写字课"
        private const val COURSE_CATEGORY_WRITE_DISPLAY = "写字课"

        const val KEY_TEACHER_URL = "key_teacher_url" // 老师问答页URL

        const val CAN_REWARD = 1//是否能挑战证书
        const val NOT_CAN_REWARD = 0//是否能挑战证书

        // 作品的类型
        const val WORK_TYPE_VIDEO_KTV = 1 // 视频K码
        const val WORK_TYPE_VIDEO = 2 // 视频作品
        const val WORK_TYPE_PICTURE = 3 // 图片作品
        const val WORK_TYPE_AUDIO = 4 // 音频


        // 作品状态
        const val WORK_STATUS_NOT_PURCHASED = 1 // 未购买
        const val WORK_STATUS_PURCHASED_LOCKED = 2 // 已购买，未解锁
        const val WORK_STATUS_UNLOCK_NOT_TAKE = 3 // 已解锁，未提交
        const val WORK_STATUS_HAD_TAKE = 4 // 已提交

        const val NOT_SUBMIT_ALL = 0 // 未全部提交
        const val HAD_SUBMIT_ALL = 1 // 已全部提交

        const val COURSE_CATEGORY_ID = "courseCategoryId"

        const val ON_THE_WALL = 1//上墙
        const val OUT_THE_WALL = 0//下墙

        //推荐页面弹框 0 售课推荐，1 课程预告，2 退费用户续费引导
        fun getPreviewedName(type: Long?): String {
            // Null, or any value other than 0, 1 or 2, returns an empty string.
            return when (type) {
                0L -> "售课推荐"
                1L -> "课程预告"
                2L -> "退费用户续费引导"
                else -> ""
            }
        }

        fun getSubjectName(courseCategoryId: Long?): String {
            // Null, -1 and any unknown id all reach the else branch and yield 我的课程.
            return when (courseCategoryId) {
                1L -> "美术课"
                2L -> "写字课"
                0L -> "拓展课"
                3L -> "音乐课"
                4L -> "围棋课"
                5L -> "豌豆写字课"
                else -> "我的课程"
            }
        }

        fun getLessonNum(categoryId: Long?, categoryType: Int?, lessonNum: Int?): String {
            // Category 5 formats tv_unitNum and category 4 returns an empty string. Every other
            // id, including null, formats tv_lessonNum. A null lessonNum is shown as 1. The
            // context is read from ContextHolder on each call.
            return when (categoryId) {
                5L -> ContextHolder.getContext().getString(R.string.tv_unitNum, lessonNum ?: 1)
                4L -> ""
                else -> ContextHolder.getContext().getString(R.string.tv_lessonNum, lessonNum ?: 1)
            }
        }

        //是否是试学版
        fun isLearnCourseType(courseType: Int): Boolean {
            return courseType == COURSE_TYPE_LEARN
        }

        fun getCourseTypeName(courseType: Int?): String {
            // Codes 1 to 4 are matched as literals and 6 through its constant. Code 5, the extend
            // class type, and null both fall to else and give 未定义Type.
            return when (courseType) {
                1 -> "体验版"
                2 -> "系统版"
                3 -> "试听版"
                4 -> "试学版"
                COURSE_TYPE_THEME_CLASS -> "主题课"
                else -> "未定义Type"
            }
        }

        /**
         * The value 1 is shared by HAD_PURCHASE_STATUS and HAVE_CLASSES, so these flags belong to
         * different fields and must not be compared across them.
         */
        const val HAD_PURCHASE_STATUS = 1L//有试听课
        const val NOT_PURCHASE_STATUS = 0L//无试听课
        const val REFUND_STATUS = 2L//已退费
        const val HAVE_CLASSES = 1L//上过课
        const val NO_CLASSES = 0L//没上过课

        fun getCourseCategoryName(courseCategoryId: Long?): String {
            // Art, write and music get shorter labels than in getSubjectName. Here -1 maps
            // explicitly to 我的课程, while null and unknown ids give an empty string instead.
            return when (courseCategoryId) {
                COURSE_CATEGORY_DEFAULT -> "我的课程"
                COURSE_CATEGORY_ART -> "美术"
                COURSE_CATEGORY_WRITE -> "写字"
                COURSE_CATEGORY_EXTEND -> "拓展课"
                COURSE_CATEGORY_MUSIC -> "音乐"
                COURSE_CATEGORY_GO -> "围棋课"
                COURSE_CATEGORY_WD_WRITING -> "豌豆写字课"
                else -> ""
            }
        }

        const val SHARE_SOURCE_COURSE = 1//课程已提交模块分享
        const val SHARE_SOURCE_WORK = 2//我的作品模块分享

        const val SUB_COURSE_TYPE_NORMAL = 0//正常课程
        const val SUB_COURSE_TYPE_TV = 1//直播课
        const val SUB_COURSE_TYPE_AI = 2//纯AI课程

        /**
         * At 17, this id lies outside the ids handled by the lookup functions above, so they
         * return their else results for it.
         */
        const val WONDER_WRITING_K3 = 17L //画时光汉字课k3

        //学员直播课教师微信绑定状态
        const val BIND_TEACHER_WXSTATUS_FORCE_UNBIND = 1//1 未绑定，可强制绑定 普通状态
        const val BIND_TEACHER_WXSTATUS_NORMAL_UNBIND = 2//2-> 10P作业未完成，不可强制绑定
        const val BIND_TEACHER_WXSTATUS_BINDED = 3//3 绑定

        const val SAVE_USER_RECOMMEND_RECORD_CLICKED = 1//记录点击次数
        const val SAVE_USER_RECOMMEND_RECORD_SHOWED = 2//记录展示次数
    }


}
