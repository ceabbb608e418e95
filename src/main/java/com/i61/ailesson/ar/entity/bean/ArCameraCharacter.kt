/*
 * Describes an AR camera character, with its image, gif and zip URLs. The download fields sit
 * outside the constructor, so they always start at their defaults.
 */
package com.i61.ailesson.ar.entity.bean

class ArCameraCharacter (
    var enName: String = "",
    var gifUrl: String?,
    var id: Long?,
    var imgUrl: String?,
    var isLock: Int?,
    var isRead: Int?,
    var name: String?,
    var thumbnailUrl: String?,
    var zipMd5: String?,
    var zipUrl: String?,
    var version: Int?){
    var downloadId :Int? = null
    var downloadStatus: Byte = 0
    var downloadProgress = 0f

    /**
     * Prints every property, including the three download fields.
     */
    override fun toString(): String {
        return "ArCameraCharacter(enName='$enName', gifUrl=$gifUrl, id=$id, imgUrl=$imgUrl, isLock=$isLock, isRead=$isRead, name=$name, thumbnailUrl=$thumbnailUrl, zipMd5=$zipMd5, zipUrl=$zipUrl, downloadId=$downloadId, downloadStatus=$downloadStatus, downloadProgress=$downloadProgress)"
    }
}
