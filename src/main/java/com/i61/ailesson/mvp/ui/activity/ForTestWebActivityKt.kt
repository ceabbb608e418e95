/*
 * Opens ForTestWebActivity from the current activity, putting url in the "url" extra it reads; a
 * null url loads nothing.
 */
@file:JvmName("ForTestWebActivityKt")

package com.i61.ailesson.mvp.ui.activity

import android.content.Intent

import com.i61.base.base.ActivityManager

fun startWebActivity(url: String?) {
    val activity = ActivityManager.getCurrentActivity()
    val intent = Intent(activity, ForTestWebActivity::class.java)
    intent.putExtra("url", url)
    activity.startActivity(intent)
}
