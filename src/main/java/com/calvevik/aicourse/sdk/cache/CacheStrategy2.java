/*
 * Empty final class with no members, fields or behavior.
 */
package com.calvevik.aicourse.sdk.cache;

public final class CacheStrategy2 {
}
