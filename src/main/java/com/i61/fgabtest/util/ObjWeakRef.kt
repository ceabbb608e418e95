/*
 * Wraps a weak reference so that it can be used as a hash key. Its hash code is taken from the
 * referent once, at construction, and equality compares referents by identity.
 */
package com.i61.fgabtest.util

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * 针对 对象的hashCode 和 对象equals操作，对弱引用封装
 *
 */
class ObjWeakRef<T> : WeakReference<T> {
    var mHashCode: Int = 0

    constructor(referent: T?) : super(referent) {
        // The hash is cached so it stays stable after the referent is collected; a null referent
        // gives 0.
        mHashCode = referent?.hashCode() ?: 0
    }

    constructor(referent: T?, q: ReferenceQueue<in T>?) : super(referent, q) {
        mHashCode = referent?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        // Equality needs both referents alive; once the other reference is cleared it equals
        // nothing, itself included.
        return other is ObjWeakRef<*> && other.get() != null && other.get() === get()
    }

    override fun hashCode(): Int {
        return mHashCode
    }
}
