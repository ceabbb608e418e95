/*
 * Turns CMS content records into CmsCourseCardField cards, then maps a finished card into a
 * Lesson, PrepareData or VideoMediaInfo. assembleCmsContent reads each record's custom fields,
 * taking a purchase flag and a nested map of card data, and appends one card per usable record to
 * the caller's list. The other methods read a card built that way. assembleTvData goes through
 * assembleLessonData, so a card that lacks the fields assembleLessonData forces non-null fails in
 * both.
 */
package com.i61.ailesson.cms.util

import com.braririo.log.LogUtil
import com.i61.ailesson.common.util.VideoMediaInfoUtils
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aiutil.constant.CourseConstant
import com.i61.aiutil.entity.bean.ArData
import com.i61.aiutil.entity.bean.CmsCourseCardField
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.PrepareData
import com.i61.base.util.StringUtils
import com.i61.base.util.bigDecimalToLong
import com.i61.base.util.stringDoubleToInt
import com.i61.cms.data.CmsContent

/**
 *  cms 内容装配工具
 */
object CourseCardUtil {

    /**
     * Held on a singleton object, so every caller reads and writes this one shared value.
     */
    var isRvEnable = true

    /**
     * Appends to mDatas in the same order as cmsContents and never clears it. Any key the content
     * does not supply leaves that card property at whatever CmsCourseCardField's constructor gave
     * it.
     */
    fun assembleCmsContent(
        cmsContents: List<CmsContent>,
        mDatas: MutableList<CmsCourseCardField>
    ) {
        for (content in cmsContents) {
            val cmsCourseCardField=CmsCourseCardField()
            // A missing contentId is stored as 0, so several such cards can share id 0.
            cmsCourseCardField.contentId=content.contentId ?:0
            cmsCourseCardField.name=content.name
            cmsCourseCardField.templateTitle=content.moduleTemplateName
            cmsCourseCardField.templateId=content.moduleTemplateId.toLong()
            cmsCourseCardField.moduleId=content.moduleId.toLong()
            // The continue jumps past the add at the bottom of the loop, so a record without
            // custom fields produces no card and mDatas ends up shorter than cmsContents.
            if (content.customFields==null){
                LogUtil.error("customFields is null")
                continue
            }
            for (field in content.customFields!!) {
                if (field.fieldName == "isPurchased") {
                    // Reads only the first element of the field's value list.
                    cmsCourseCardField.isPurchased= stringDoubleToInt(field.value[0])
                }
                else if (field.fieldName == "detailCardData") {
                    // Only the first element is used. An empty list leaves every card-data
                    // property at its default, but the card is still added.
                    if (field.value.isNotEmpty()){
                        val data = field.value[0]
                        if (data!=null){
                            // Any first element that is not a java.util.Map is skipped without
                            // logging. The unchecked cast that follows assumes string keys.
                            if (data is java.util.Map<*, *>) {
                                val value = data as Map<String, Any>
                                // An absent key passes null to the converter. The `as String?`
                                // casts below accept null but throw ClassCastException if a key
                                // holds a value of another type.
                                cmsCourseCardField.userCourseId= bigDecimalToLong(value["userCourseId"])
                                cmsCourseCardField.courseId= bigDecimalToLong(value["courseId"])
                                cmsCourseCardField.courseTitle=value["courseTitle"] as String?
                                cmsCourseCardField.lessonNum= stringDoubleToInt(value["lessonNum"])
                                cmsCourseCardField.courseImgUrl=value["courseImgUrl"] as String?
                                cmsCourseCardField.aiCourseUrl=value["aiCourseUrl"] as String?
                                cmsCourseCardField.lockStatus= stringDoubleToInt(value["lockStatus"])
                                cmsCourseCardField.lockCourseTime= bigDecimalToLong(value["lockCourseTime"])
                                cmsCourseCardField.lockCourseTimeStr=value["lockCourseTimeStr"] as String?
                                cmsCourseCardField.courseType= stringDoubleToInt(value["courseType"])
                                cmsCourseCardField.courseCode=value["courseCode"] as String?
                                cmsCourseCardField.courseStatus= stringDoubleToInt(value["courseStatus"])
                                cmsCourseCardField.visitStatus= stringDoubleToInt(value["visitStatus"])
                                cmsCourseCardField.courseStageId= bigDecimalToLong(value["courseStageId"])
                                cmsCourseCardField.courseStageCode=value["courseStageCode"] as String?
                                cmsCourseCardField.courseStageName=value["courseStageName"] as String?
                                cmsCourseCardField.uploadCanReward= stringDoubleToInt(value["uploadCanReward"])
                                cmsCourseCardField.subCourseType= stringDoubleToInt(value["subCourseType"])
                                cmsCourseCardField.purchaseUrl=value["purchaseUrl"] as String?
                                cmsCourseCardField.tvCourseType=(value["tvCourseType"] as Boolean?)?:false

                                cmsCourseCardField.title=value["title"] as String?
                                cmsCourseCardField.videoTitle=value["videoTitle"] as String?
                                cmsCourseCardField.picUrl=value["picUrl"] as String?
                                cmsCourseCardField.coverUrl=value["coverUrl"] as String?
                                cmsCourseCardField.videoUrl=value["videoUrl"] as String?

                                cmsCourseCardField.markUrl=value["markUrl"] as String?
                                cmsCourseCardField.unLockTime= bigDecimalToLong(value["unLockTime"])
                                cmsCourseCardField.unLockTimeWeekNum=value["unLockTimeWeekNum"] as String?
                                cmsCourseCardField.prepareLinkUrl=value["prepareLinkUrl"] as String?


                                if (value["arCameraPrepareCard"]!=null && value["arCameraPrepareCard"] is Map<*, *>){
                                    val arCameraMapData = value["arCameraPrepareCard"] as Map<String, Any>
                                    val arCameraCoverUrl = arCameraMapData["arCameraCoverUrl"] as String?
                                    val arCameraTitle = arCameraMapData["arCameraTitle"] as String?
                                    val arCameraVideoUrl = arCameraMapData["arCameraVideoUrl"] as String?

                                    if (!StringUtils.isEmpty(arCameraCoverUrl) &&
                                        !StringUtils.isEmpty(arCameraTitle) &&
                                        !StringUtils.isEmpty(arCameraVideoUrl)){
                                        val arData = ArData(arCameraCoverUrl,arCameraTitle, arCameraVideoUrl)
                                        cmsCourseCardField.arData = arData
                                    }


                                }
                                // infoCardSwitch and preschoolCardSwitch use the same
                                // absent-means-false rule as tvCourseType.
                                cmsCourseCardField.infoCardSwitch=(value["infoCardSwitch"] as Boolean?)?:false
                                cmsCourseCardField.preschoolCardSwitch=(value["preschoolCardSwitch"] as Boolean?)?:false
                                cmsCourseCardField.preschoolCardTitle=value["preschoolCardTitle"] as String?

                                cmsCourseCardField.batchTime=value["batchTime"] as String?

                                cmsCourseCardField.mediaResourceUrl=value["mediaResourceUrl"] as String?

                                cmsCourseCardField.ageStageId=value["ageStageId"]?.let { bigDecimalToLong(it) }?:1L
                                // Stays null when absent. A non-null value that is not a String
                                // throws here.
                                cmsCourseCardField.staticResourceUrl=value["staticResourceUrl"]?.let { it as String }
                                cmsCourseCardField.courseCategoryId= bigDecimalToLong(value["courseCategoryId"])
                                cmsCourseCardField.bindTeacherWxStatus= stringDoubleToInt(value["bindTeacherWxStatus"])
                                cmsCourseCardField.taskReward=stringDoubleToInt(value["taskReward"])
                            }
                        }
                    }
                }
            }
            // Reached for every record that has custom fields, even when neither isPurchased nor
            // detailCardData was among them.
            mDatas.add(cmsCourseCardField)
        }
    }

    /**
     * Builds the Lesson by position. The !! on courseStageCode, aiCourseUrl, courseCode,
     * courseImgUrl, courseTitle and videoUrl throws NullPointerException if assembleCmsContent
     * never filled them. lockCourseTime is passed as text, so 0 becomes "0". courseTitle fills two
     * positions.
     */
    fun assembleLessonData(cmsCourseCardField: CmsCourseCardField): Lesson {
        return Lesson(false,
            cmsCourseCardField.isPurchased.toLong(),
            cmsCourseCardField.purchaseUrl,
            cmsCourseCardField.courseCategoryId,
            cmsCourseCardField.ageStageId,
            cmsCourseCardField.courseStageCode!!,
            cmsCourseCardField.courseStageId,
            cmsCourseCardField.aiCourseUrl!!,
            cmsCourseCardField.courseCode!!,
            cmsCourseCardField.courseId,
            cmsCourseCardField.courseImgUrl!!,
            cmsCourseCardField.courseStatus,
            cmsCourseCardField.courseTitle!!,
            cmsCourseCardField.courseType,
            false,
            cmsCourseCardField.subCourseType,
            cmsCourseCardField.lessonNum,
            cmsCourseCardField.lockCourseTime.toString(),
            cmsCourseCardField.batchTime,
            cmsCourseCardField.lockStatus,
            cmsCourseCardField.mediaResourceUrl,
            cmsCourseCardField.staticResourceUrl,
            cmsCourseCardField.uploadCanReward,
            cmsCourseCardField.userCourseId,
            cmsCourseCardField.videoUrl!!,
            cmsCourseCardField.visitStatus,
            cmsCourseCardField.courseTitle,
            -1,
            cmsCourseCardField.markUrl
        )

    }

    /**
     * Copies card values by position with no null checks, so missing values pass through as null.
     * prepareLinkUrl fills two positions.
     */
    fun assemblePrepareData(cmsCourseCardField: CmsCourseCardField): PrepareData? {
        return PrepareData(
            cmsCourseCardField.courseTitle,
            cmsCourseCardField.courseCategoryId,
            cmsCourseCardField.courseType,
            cmsCourseCardField.coverUrl,
            cmsCourseCardField.prepareLinkUrl,
            cmsCourseCardField.picUrl,
            cmsCourseCardField.title,
            cmsCourseCardField.videoTitle,
            cmsCourseCardField.videoUrl,
            cmsCourseCardField.courseStageCode,
            cmsCourseCardField.markUrl,
            cmsCourseCardField.arData,
            cmsCourseCardField.prepareLinkUrl,
            cmsCourseCardField.infoCardSwitch,
            cmsCourseCardField.preschoolCardSwitch,
            cmsCourseCardField.preschoolCardTitle
        )
    }

    /**
     * Inherits every non-null requirement of assembleLessonData. It then converts the lesson with
     * the fixed label "首页-上课", the card's courseStageName and the constant 3.
     */
    fun assembleTvData(cmsCourseCardField: CmsCourseCardField): VideoMediaInfo? {
        val lesson: Lesson = assembleLessonData(cmsCourseCardField)
        return VideoMediaInfoUtils.convertToVideoMediaInfo(lesson, "首页-上课", cmsCourseCardField.courseStageName,
            3)
    }

    /**
     * A null item passes a null category id to getCourseCategoryName, and whatever name comes back
     * is prefixed with "首页-".
     */
    fun getPageTitle(item: Lesson?): String {
        return "首页-${CourseConstant.getCourseCategoryName(item?.courseCategoryId)}"
    }

}
