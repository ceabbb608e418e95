/*
 * Describes one AR model by name, lock flag and md5 checksum; all nullable.
 */
package com.i61.ailesson.ar.entity.bean

class ARModule(
    var modelName:String ? =null,
    var isLock:Boolean ? = null,
    var md5:String ? = null
)
