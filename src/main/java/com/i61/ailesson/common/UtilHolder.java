/*
 * Declares an empty final class with no members that cannot be subclassed.
 */
package com.i61.ailesson.common;

public final class UtilHolder {
}
