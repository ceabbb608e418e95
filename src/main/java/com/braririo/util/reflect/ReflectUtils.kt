/*
 * Looks up declared fields and methods by name on an object's class, walking up the superclass
 * chain and stopping before Any's Java class, which is never searched. getFieldValue and
 * setFieldValue both go through getDeclaredField, so private and inherited fields are reached the
 * same way. Exceptions are swallowed, and a failed read returns null.
 */
package com.braririo.util.reflect

import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflectUtils {
    fun getDeclaredField(
        obj: Any,
        fieldName: String,
        isAccessible: Boolean = true
    ): Field? {
        var field: Field? = null
        var clazz: Class<*> = obj.javaClass
        // If no class below the root declares the name, the loop ends and the still-null variable
        // is returned.
        while (clazz != Any::class.java) {
            try {
                field = clazz.getDeclaredField(fieldName)
                // With the default true, the returned Field can read and write private members.
                field?.isAccessible = isAccessible
                return field
            } catch (e: Exception) {
                // Any exception, such as NoSuchFieldException, moves the search one class up. For
                // example, a field declared only in the parent is found on the second pass.
                clazz = clazz.superclass as Class<*>
            }
        }
        return field
    }

    fun getDeclaredMethod(
        obj: Any,
        methodName: String,
        isAccessible: Boolean = true,
        vararg parameterTypes: Class<*>
    ): Method? {
        var method: Method? = null
        var clazz: Class<*> = obj.javaClass
        while (clazz != Any::class.java) {
            try {
                // Parameter types must match exactly, and the first class up the chain that
                // declares the method wins.
                method = clazz.getDeclaredMethod(methodName, *parameterTypes)
                method?.isAccessible = isAccessible
                return method
            } catch (e: Exception) {
                clazz = clazz.superclass as Class<*>
            }
        }
        return method
    }

    fun getFieldValue(obj: Any, fieldName: String, isAccessible: Boolean = true): Any? {
        var result: Any? = null
        val field = getDeclaredField(obj, fieldName, isAccessible)
        if (field != null) {
            try {
                result = field.get(obj)
            } catch (e: Exception) {
                // A missing field and a failed read both yield null, so callers cannot tell either
                // apart from a stored null.
                e.printStackTrace()
            }

        }
        return result
    }

    fun setFieldValue(obj: Any, fieldName: String, value: Any?, isAccessible: Boolean = true) {
        val field = getDeclaredField(obj, fieldName, isAccessible)
        try {
            field?.isAccessible = isAccessible
            // A null field makes this a silent no-op, and a rejected value is only printed.
            field?.set(obj, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
