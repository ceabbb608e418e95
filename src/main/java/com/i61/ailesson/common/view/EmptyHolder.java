/*
 * Declares an empty final class with no fields or methods.
 */
package com.i61.ailesson.common.view;

public final class EmptyHolder {
}
