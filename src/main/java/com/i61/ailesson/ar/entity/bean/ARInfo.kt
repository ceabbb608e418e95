/*
 * Pairs a version number with a list of AR models; both may be null.
 */
package com.i61.ailesson.ar.entity.bean

class ARInfo(
    var version:Long ? = null,
    var models:MutableList<ARModule> ? = null
)
