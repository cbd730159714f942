/*
 * Describes a catalogue game as Gson reads it and resolves the icon shown for it. The instance
 * getIcon prefers the supplied iconUrl and otherwise calls the companion getIcon.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class GameInfo(
    @SerializedName("engine") val engine: String?,
    @SerializedName("gameId") val gameId: String?,
    @SerializedName("gameName") val gameName: String?,
    @SerializedName("shortDescription") val shortDescription: String?,
    @SerializedName("version") val version: Int?,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("isNew") val isNew: Boolean?,
    @SerializedName("isEnableXmasTheme") val isEnableXmasTheme: Boolean?,
) {
    // Falls back to the default icon location for this game when no URL is given
    fun getIcon(): String = iconUrl?: getIcon(gameId)

    /**
     * The companion form needs only an id, so callers can build an icon address without a GameInfo
     * instance.
     */
    companion object {
        private val iconFormat = "https://assets.example/images/game-icons/%s.jpg"
        fun getIcon(gameId: String?): String {
            // The %s slot takes the id text unchanged: id abc gives a name ending abc.jpg, and a
            // null id gives null.jpg.
            return String.format(iconFormat, gameId)
        }
    }
}
