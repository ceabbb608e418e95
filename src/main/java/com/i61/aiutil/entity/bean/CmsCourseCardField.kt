package com.i61.aiutil.entity.bean

import java.io.Serializable

/**
 * 配置课程卡片
 */
class CmsCourseCardField(
    var contentId: Long = 0,
    var name: String? = null,
    var templateTitle: String? = null,
    var templateId: Long = 0,
    var moduleId: Long = 0,
    var isPurchased: Int = 0, // 是否购课
    var prepareLinkUrl: String? = null, // 课前预习 finalUrl
    var userCourseId: Long = 0, // 课程id
    var courseId: Long = 0, // 课程id
    var courseTitle: String? = null, // 课程名称
    var lessonNum: Int = 0,     // 课时数
    var courseImgUrl: String? = null, // 课程卡片图
    var aiCourseUrl: String? = null, // ai互动课程url
    var lockStatus: Int = 0, // 解锁状态 0-正常去听课，1-付款去听课，2-倒计时听课，3-绑班，4-补课
    var lockCourseTime: Long = 0, // lock_status = 2 lock_course_time = 360 绑班时间
    var unLockTime: Long = 0, // unlock_status = 2 unlock_time = "1609000950" 解锁时间
    var unLockTimeWeekNum: String? = null, // unlock_status = 2 unlock_time = "11.01"  解锁时间星期
    var lockCourseTimeStr: String? = null, //lock_status = 2 lock_course_time = 360 String类型付款时间
    var courseType: Int = 0, // 1直播，2录播，3IFrame
    var courseCode: String? = null, // 课程代码
    var courseStatus: Int = 0, // 购课状态，1：停用 2：正常
    var visitStatus: Int = 0, // 访问状态，1：抢占成功，2：抢占失败
    var courseCategoryId: Long = 0, // 0 没有分类， 1 视频分类
    var courseStageId: Long = 0, // 清华北大课程包
    var courseStageCode: String? = null, // 清华北大课程包
    var courseStageName: String? = null,
    var uploadCanReward: Int = 0, // 1:打卡有奖 渐变紫   0:打卡无奖 白色
    var subCourseType: Int = 0, // 课程分类 0：视频课 1：直播课
    var purchaseUrl: String? = null, // 支付会先h5链接
    var tvCourseType: Boolean = false, //判断当前课程是来自tv的课程
    var title: String? = null, //先要课程title
    var videoTitle: String? = null, //视频title
    var picUrl: String? = null, //课程封面
    var coverUrl: String? = null, //视频封面
    var videoUrl: String? = null, //视频url
    var markUrl: String? = null, //视频标记时间点
    var arData: ArData? = null,
    //信息卡片
    var infoCardSwitch: Boolean = false,
    //幼小衔接卡片
    var preschoolCardSwitch: Boolean = false,
    //幼小衔接卡片
    var preschoolCardTitle: String? = null,
    var batchTime: String? = null,
    var mediaResourceUrl: String? = null,
    var staticResourceUrl: String? = null,
    // 年级阶段 1：幼小衔接；2：一年级 3：二年级；4：三年级；5:初一；6：初二；7：高一；8：高二；9：独立计划；10：体未研究n.10
    var ageStageId: Long = 1,
    // 用户是否添加班主任企微：0已添加，1未添加，2扫码不确定，3不扫码
    var bindTeacherWxStatus: Int = 3,
    var taskReward: Int = 0, //当天打卡是否有奖：0：无奖， 1：有奖'
    var isCard: Boolean = false,
) : Serializable {

    /*
    *0扫码后班主任可绑定的
	1可扫码绑定班主任
	2已绑定班主任，需要更换为绑定什么
	 */
    val isToAddTeacher: Boolean
        get() = bindTeacherWxStatus == 1 || bindTeacherWxStatus == 2 && lockStatus == 0
}
