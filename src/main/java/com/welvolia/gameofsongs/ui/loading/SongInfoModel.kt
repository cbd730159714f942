/*
 * Holds an artist name, a song name and a thumbnail URL as a Parcelable, so it can travel in
 * bundles and navigation arguments. writeToParcel and createFromParcel must keep the same field
 * order.
 */
package com.welvolia.gameofsongs.ui.loading

import android.os.Parcel
import android.os.Parcelable

data class SongInfoModel(
    val artistName: String,
    val songName: String,
    val thumbnailUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(artistName)
        out.writeString(songName)
        out.writeString(thumbnailUrl)
    }

    companion object CREATOR : Parcelable.Creator<SongInfoModel> {
        /**
         * The reads follow the write order (artist, song, thumbnail); !! throws if the parcel
         * holds a null string.
         */
        override fun createFromParcel(parcel: Parcel): SongInfoModel = SongInfoModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SongInfoModel?> = arrayOfNulls(size)
    }
}
