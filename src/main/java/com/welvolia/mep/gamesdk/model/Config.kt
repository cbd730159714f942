/*
 * Carries a set of game-run switches (flags, a loop count that defaults to 3, and an optional
 * build config string) and makes them Parcelable. writeToParcel and CREATOR.createFromParcel must
 * list the fields in the same order, because the parcel stores only values and no field names.
 */
package com.welvolia.mep.gamesdk.model

import android.os.Parcel
import android.os.Parcelable

data class Config(

    val isUseSuperpowered: Boolean = false,

    val isEndlessMode: Boolean = false,

    val isAutoPlay: Boolean = false,

    val loop: Int = 3,
    val isDebug: Boolean = false,

    var disableGameUIRevive: Boolean = true,
    var gameBuildConfig: String? = null,
    var lowDevice: Boolean = true

) : Parcelable {

    /**
     * Booleans are written as ints, 1 for true and 0 for false. For example, isAutoPlay = true
     * puts 1 in the third slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isUseSuperpowered) 1 else 0)
        parcel.writeInt(if (isEndlessMode) 1 else 0)
        parcel.writeInt(if (isAutoPlay) 1 else 0)
        parcel.writeInt(loop)
        parcel.writeInt(if (isDebug) 1 else 0)
        parcel.writeInt(if (disableGameUIRevive) 1 else 0)
        parcel.writeString(gameBuildConfig)
        parcel.writeInt(if (lowDevice) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Config> {
        /**
         * Reads the values back in write order. Any nonzero int becomes true, and a null
         * gameBuildConfig comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): Config {
            return Config(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }

}
