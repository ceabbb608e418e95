/*
 * Shows a centered toast from an Activity, taking either literal text or a string resource that is
 * resolved to text first.
 */
package com.i61.aiutil.extend

import android.app.Activity

import androidx.annotation.StringRes

import com.i61.base.util.ToastUtil

fun Activity.showToastCenter(message:String){
    ToastUtil.showCenter(this,message)
}

fun Activity.showToastCenter(@StringRes stringResId:Int){
    ToastUtil.showCenter(this,getString(stringResId))
}
