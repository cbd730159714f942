/*
 * Holds one game's settings, read by Gson from the JSON keys named in the annotations and passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel must stay in
 * step, because the parcel has no field names and is read purely by position. Each nullable
 * Boolean or Int is stored as a presence flag (0 for null, 1 for present) followed by the value.
 * The two strings go through writeString/readString, and lowDevice, which cannot be null, is a
 * bare 0/1 int.
 */
package com.welvolia.gameofsongs.domain.network.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GameConfig(
    @SerializedName("gameId")
    val gameId: String? = null,
    @SerializedName("isEndlessMode")
    val isEndlessMode: Boolean? = null,
    @SerializedName("loop")
    val loop: Int? = null,
    @SerializedName("isCustomRevive")
    val isCustomRevive: Boolean? = null,
    @SerializedName("isCustomPause")
    val isCustomPause: Boolean? = null,
    @SerializedName("isAutoContent")
    val isAutoContent: Boolean? = null,
    @SerializedName("isRestartable")
    val isRestartable: Boolean? = null,
    @SerializedName("gameBuildConfig")
    val gameBuildConfig: String? = null,
    @SerializedName("lowDevice")
    val lowDevice: Boolean = true
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GameConfig> {
        override fun createFromParcel(parcel: Parcel): GameConfig {
            // Arguments are read in constructor order, the same order writeToParcel writes them;
            // each flagged field uses one int when null and two when present, e.g. isEndlessMode =
            // true reads 1 then 1, and loop = null reads only 0.
            return GameConfig(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<GameConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(gameId)
            // Null becomes a single 0 and a present value becomes 1 followed by the value, so
            // false is written as 1, 0 and null as just 0; reordering or dropping a flag shifts
            // every later field on read.
            if (isEndlessMode == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isEndlessMode) 1 else 0)
            }
            if (loop == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(loop)
            }
            if (isCustomRevive == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isCustomRevive) 1 else 0)
            }
            if (isCustomPause == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isCustomPause) 1 else 0)
            }
            if (isAutoContent == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isAutoContent) 1 else 0)
            }
            if (isRestartable == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isRestartable) 1 else 0)
            }
            // Strings need no flag because writeString can store null itself.
            writeString(gameBuildConfig)
            // lowDevice has no presence flag, matching the bare readInt() != 0 in
            // createFromParcel.
            writeInt(if (lowDevice) 1 else 0)
        }
    }
}
