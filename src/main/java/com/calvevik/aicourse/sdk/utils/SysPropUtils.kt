/*
 * Looks up a system property by invoking the static get(key, def) through reflection, and returns
 * def when the class, method or call fails.
 */
package com.calvevik.aicourse.sdk.utils

/**
 * Reads Android system properties (android.os.SystemProperties, reached by reflection).
 */
object SysPropUtils {

    fun get(key: String, def: String): String? {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, def) as String?
        } catch (e: Exception) {
            def
        }
    }
}
