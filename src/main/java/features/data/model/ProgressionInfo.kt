package features.data.model

import com.google.gson.annotations.SerializedName as b

/**
 * Groups one page's ProgressionItem entries with its type, color and cloud icon strings.
 */
data class ProgressionInfo(
    @b("page")
    val page: Int,
    @b("type")
    val type: Int,
    @b("color")
    val color: String,
    @b("items")
    val items: List<ProgressionItem>,
    @b("cloudIcons")
    val cloudIcons: List<String>
)
