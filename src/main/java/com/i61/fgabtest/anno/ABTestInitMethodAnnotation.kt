package com.i61.fgabtest.anno

/**
 * 标记分组初始化方法 fun (accessory: String?, testVO: String?)；defaultInit 的方法在没有实验数据时调用
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ABTestInitMethodAnnotation(val bucketName: String, val defaultInit: Boolean = false)
