package music.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only key, IV, URL, file type and slot are readable outside the class. contentType and id are
 * private.
 */
data class ContentResponse(
    @c_2("decrypt_key") val decryptKey: String? = null,
    @c_2("content_type") private val contentType: String? = null,
    @c_2("file_type") val fileType: String? = null,
    @c_2("slot_id") val slotId: String? = null,
    @c_2("content_url") val contentUrl: String? = null,
    @c_2("decrypt_iv") val decryptIv: String? = null,
    @c_2("id") private val id: String? = null
)
