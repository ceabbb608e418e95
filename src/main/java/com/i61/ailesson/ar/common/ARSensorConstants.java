/*
 * Fixed Chinese label strings for the AR camera page, its downloads, characters and recommendation
 * dialog.
 */
package com.i61.ailesson.ar.common;

public interface ARSensorConstants {
    String AR_PAGE_TITLE = "我的AR相机页";
    String AR_RES_AUTO_DOWNLOAD = "自动下载";
    String AR_RES_MANUALLY_DOWNLOAD = "手动下载";
    String AR_HOW_TO_USE = "AR相机_怎么使用";
    String MY_AR_CHARACTERS = "我的AR角色";
    String TITLE_CHAR_SAVE_TO_PHONE = "AR相机_保存涂色卡到手机";
    String AR_CHARACTER_NAME = "ar人物-";
    String TITLE_RECOMMEND_DIALOG = "AR相机_系统课导购弹窗";
    String TITLE_RECOMMEND_DIALOG_PURCHASE = "AR相机系统课导购弹窗_购买按钮";
    /**
     * Format template with four %s slots, so it needs four arguments when formatted.
     */
    String CONTENT_BTN_PURCHASE = "%s课%s_%s节%s";
}
