/*
 * Holds the data a work detail page is built from. Nearly every field has a default, so an
 * instance can be built with any of them left out. Implementing the image viewer library's Photo
 * interface lets the same object go straight to that viewer, identified by id() and typed by
 * itemType().
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.github.iielse.imageviewer.core.Photo

/**
 * 作品详情页面数据
 * @param ranking 作品热度排行，从1起始
 * @param width 图片宽
 * @param height 图片高
 * @param originalWorkUrl 原作品地址
 * @param userNickName 上传用户昵称
 */
@Keep
data class WorkDetailResponse(
    var bannerContent: String? = null,
    var bannerId: Long? = null,
    var bannerImageUrl: String? = null,
    var bannerJumpLink: String? = null,
    var courseId: Long? = null,
    var detailWorkUrl: String? = null,
    var gmtCreate: String? = null,
    var height: Int? = 0,
    var id: Long = 0L,
    var isLike: Boolean = false,
    var likeNum: Long = 0L,
    var originalWorkUrl: String? = null,
    var photoFrameUrl: String? = null,
    var ranking: Int = 1,
    var shareLink: String? = null,
    var shareQrCode: String? = null,
    var title: String? = null,
    var uploadTime: String? = null,
    var userBirthMonth: Int? = null,
    var userBirthYear: Int? = null,
    var userHeadUrl: String? = null,
    var userNickName: String? = null,
    var viewNum: Long? = null,
    var voiceUrl: String? = null,
    var width: Int? = 0,
    var categoryId: Int? = 0,
    val workType: Int? = 0,// 作品类型 1:音频、2:图片、3:视频
    val videoUrl: String? = "",// 视频地址
    val videoLen: Int? = 0,// 视频时间长度(秒)
    val audioUrls: String? = "",// 音频地址。以英文逗号分隔
    val audioLens: Int? = 0,// 音频时间长度(秒)
    val compositeVideoUrl: String? = "", // 合成视频地址
    val compositeVideoLen: Int? = 0, // 合成视频时间长度(秒)
    val coursePictureUrl: String? = "", // 课程封面图
    val shareTitle: String? = "", // 分享标题
    val shareDesc: String? = "", // 分享描述
    var workId: Long? = null,
    var homeWorkId: String? = null,
    var locationOrder: Int = 0,//点击的作品在作品列表里面的位置
    var pageSource: String? = null, // 上一个页面的链接地址
    var showCardType: Int = 0, // 0: not shown yet, 1: shown before
) : Photo {
    // Hands the viewer the id field as it stands. That field defaults to 0L when nothing sets it,
    // so several such entries would share the id 0.
    override fun id(): Long {
        return id
    }

    // Returns the constant 1 for every instance, whatever its workType (1 audio, 2 image, 3
    // video), so the viewer cannot tell these works apart by type.
    override fun itemType(): Int {
        return 1
    }
}
