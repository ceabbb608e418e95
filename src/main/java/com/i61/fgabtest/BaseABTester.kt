/*
 * Runs subclass setup chosen by reflection for the configured bucket. Construction registers the
 * tester weakly in ABTestConfig, then invokes the method whose annotation matches the current
 * bucket, or the defaultInit one; updateConfig repeats that choice after onReset.
 */
package com.i61.fgabtest

import com.i61.fgabtest.anno.ABTestInitMethodAnnotation
import com.i61.fgabtest.anno.ABTesterAnno
import com.i61.fgabtest.model.ABTestItem
import com.i61.fgabtest.util.ABLog
import com.i61.fgabtest.util.ObjWeakRef
import java.lang.reflect.Method

/**
 * A/B 测试者：由 @ABTesterAnno 绑定实验，创建时按当前配置的分组调用 @ABTestInitMethodAnnotation
 * 标记的初始化方法（没有配置时调用 defaultInit 的方法），配置更新时再次调用。
 */
abstract class BaseABTester {

    var groupId: String? = javaClass.getAnnotation(ABTesterAnno::class.java)?.itemName
        private set

    init {
        val config = ABTestConfig.get()
        synchronized(config) {
            // Cleared references are pruned on each registration, under the config's lock.
            config.mABTesterRefs = config.mABTesterRefs.filter { it.get() != null }.toSet() + ObjWeakRef(this)
        }
        val item = config.getTestCase(groupId)
        if (item != null) {
            // This runs inside the base constructor, before the subclass's own properties are
            // initialized.
            updateConfig(item)
        } else {
            invokeInit(findInitMethod { it.defaultInit }, null, null)
        }
    }

    fun updateConfig(item: ABTestItem) {
        ABLog.i("updateConfig $groupId -> ${item.bucketName}")
        onReset()
        // Bucket names match ignoring case; an unmatched bucket falls back to the defaultInit
        // method.
        val method = findInitMethod { it.bucketName.equals(item.bucketName, true) }
            ?: findInitMethod { it.defaultInit }
        invokeInit(method, item.itemId, item.testCase)
    }

    private fun findInitMethod(match: (ABTestInitMethodAnnotation) -> Boolean): Method? {
        // Only public methods, inherited ones included, are searched, and the first match wins.
        return javaClass.methods.firstOrNull { method ->
            method.getAnnotation(ABTestInitMethodAnnotation::class.java)?.let(match) == true
        }
    }

    private fun invokeInit(method: Method?, accessory: String?, testVO: String?) {
        if (method == null) {
            return
        }
        try {
            method.invoke(this, accessory, testVO)
        } catch (e: Exception) {
            ABLog.e("init ${method.name} failed: ${e.message}")
        }
    }

    /**
     * 分组更新前调用
     */
    open fun onReset() {
    }

    open fun a() {
    }
}
