/*
 * Describes one content file for a song: its URL, file type and slot, plus the key and IV sent for
 * decrypting it.
 */
package music.api.model

import com.google.gson.annotations.SerializedName

data class ContentResponse(
    @SerializedName("decrypt_key") val decryptKey: String? = null,
    @SerializedName("content_type") private val contentType: String? = null,
    @SerializedName("file_type") val fileType: String? = null,
    @SerializedName("slot_id") val slotId: String? = null,
    @SerializedName("content_url") val contentUrl: String? = null,
    @SerializedName("decrypt_iv") val decryptIv: String? = null,
    @SerializedName("id") private val id: String? = null
)
