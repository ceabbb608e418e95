package com.i61.ailesson.mvp.ui.activity

/**
 * Gender codes. Only these two values are defined here.
 */
const val GENDER_BOY = 1
const val GENDER_GIRL = 2
