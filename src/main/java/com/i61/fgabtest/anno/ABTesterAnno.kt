package com.i61.fgabtest.anno

/**
 * 标记测试者对应的实验名（ABTestItem.itemName）
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ABTesterAnno(val itemName: String)
