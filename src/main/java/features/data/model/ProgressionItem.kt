/*
 * Holds one progression entry, which Gson reads from JSON through the SerializedName keys and
 * Android passes between components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order and with the same types, or the values are read into
 * the wrong fields.
 */
package features.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProgressionItem(
    @SerializedName("level")
    val level: Int,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("songId")
    val songId: String,
    @SerializedName("songName")
    val songName: String?,
    @SerializedName("artistName")
    val artistName: String?,
    @SerializedName("levelIcon")
    val levelIcon: String?,
    @SerializedName("badgeName")
    val badgeName: String?,
    @SerializedName("badgeIcon")
    val badgeIcon: String?,
    @SerializedName("isBadgeItem")
    val isBadgeItem: Boolean
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order; writeString accepts null, so the nullable strings
     * need no checks.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeString(gameId)
        parcel.writeString(songId)
        parcel.writeString(songName)
        parcel.writeString(artistName)
        parcel.writeString(levelIcon)
        parcel.writeString(badgeName)
        parcel.writeString(badgeIcon)
        // The flag is stored as an Int, 1 for true and 0 for false.
        parcel.writeInt(if (isBadgeItem) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ProgressionItem> {
        override fun createFromParcel(parcel: Parcel): ProgressionItem {
            // Reads the fields back in write order. gameId and songId are forced non-null with !!,
            // so a null there throws. Any nonzero int becomes true.
            return ProgressionItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProgressionItem?> {
            return arrayOfNulls(size)
        }
    }
}
