/*
 * Describes one track and passes it between components as a Parcelable; the Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.i61.aimedia.global

import android.os.Parcel
import android.os.Parcelable

// 媒体播放需要的字段
data class Song(
    val audioId: String?,
    val title: String?,
    val subTitle: String?,
    val duration: Long,
    val url: String?,
    val cover: String?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them: audioId, title, subTitle,
     * duration, url, cover.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioId)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeLong(duration)
        parcel.writeString(url)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the creator that Parcelable requires on the class.
     */
    companion object CREATOR : Parcelable.Creator<Song> {
        /**
         * Its cover is "", so PlayingNotificationImpl.update() takes the isNullOrEmpty branch and
         * shows the default art.
         */
        val EMPTY_SONG = Song("-1", "", "", -1, "", "")
        override fun createFromParcel(parcel: Parcel): Song {
            return Song(parcel)
        }

        override fun newArray(size: Int): Array<Song?> {
            return arrayOfNulls(size)
        }
    }
}
