/*
 * Declares an empty interface that implementing types share as a common marker supertype.
 */
package com.i61.ailesson.mvp.base

interface BaseAction
