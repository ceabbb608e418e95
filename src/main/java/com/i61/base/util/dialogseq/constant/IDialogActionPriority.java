/*
 * Priority values for dialog actions; every constant declared here equals 0.
 */
package com.i61.base.util.dialogseq.constant;

public interface IDialogActionPriority {
    int DEFAULT=0;

    //小目标点击后弹出弹窗
    int DIALOG_ADDRESS_AT_COURSE_TAB=0;

    //弹出windowDialogEnter/CMSDialogEnter
    int CMS_POP_DIALOG_PRIORITY=0;
}
