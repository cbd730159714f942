/*
 * Bundles the inputs for one game session and makes them Parcelable. These are paths and URLs,
 * song metadata, mode flags, a nested Config, a start and end time, and optional decryption and
 * remote-config strings. writeToParcel and createFromParcel walk the same fixed sequence of slots.
 * Config's fields sit inline in the middle of that sequence, so Config's layout is part of
 * GameData's layout. Adding or moving a field means changing both methods at the same position.
 */
package com.welvolia.mep.gamesdk.model

import android.os.Parcel
import android.os.Parcelable

data class GameData(
    val gameId: String,
    val gameVersion: String,
    val gamePath: String,
    val mp3Url: String,
    val levelUrl: String,
    val songId: String,
    val songName: String,
    val artistName: String,
    val thumbnailUrl: String,
    val isAutoContent: Boolean,
    val tempSongDir: String,
    val isV3: Boolean,
    val gameMode: Int = 0,
    val config: Config = Config(),
    val startTime: Float = -1f,
    val endTime: Float = -1f,
    val extraParam: String = "",
    val freeReviveDuration: Int = 5,
    val decryptKey: String? = null,
    val decryptIv: String? = null,
    val isNoSongList: Boolean = false,
    val remoteConfig: String? = null,
    val isSandbox: Boolean = false
) : Parcelable {

    /**
     * decryptKey, decryptIv and remoteConfig may be written as null. The other strings are
     * declared non-null, and the reader relies on that.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameId)
        parcel.writeString(gameVersion)
        parcel.writeString(gamePath)
        parcel.writeString(mp3Url)
        parcel.writeString(levelUrl)
        parcel.writeString(songId)
        parcel.writeString(songName)
        parcel.writeString(artistName)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(if (isAutoContent) 1 else 0)
        parcel.writeString(tempSongDir)
        parcel.writeInt(if (isV3) 1 else 0)
        parcel.writeInt(gameMode)
        // Config's fields are written inline with no marker or length. The reader must therefore
        // call Config.createFromParcel at exactly this point in the sequence.
        config.writeToParcel(parcel, flags)
        // Both times default to -1f and are written unchanged. The reader restores them in the
        // same start-then-end order.
        parcel.writeFloat(startTime)
        parcel.writeFloat(endTime)
        parcel.writeString(extraParam)
        parcel.writeInt(freeReviveDuration)
        parcel.writeString(decryptKey)
        parcel.writeString(decryptIv)
        parcel.writeInt(if (isNoSongList) 1 else 0)
        parcel.writeString(remoteConfig)
        parcel.writeInt(if(isSandbox) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameData> {
        /**
         * Non-null String fields are read with !!. A null in any of those slots throws
         * NullPointerException here instead of producing a GameData.
         */
        override fun createFromParcel(parcel: Parcel): GameData {
            return GameData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                Config.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * Called by the Parcelable framework when it needs a typed array. Every element starts as
         * null.
         */
        override fun newArray(size: Int): Array<GameData?> {
            return arrayOfNulls(size)
        }
    }

}
