/*
 * Gson model for one page of progression data: a page number, a type, a color string, the page's
 * ProgressionItem entries and cloud icon strings.
 */
package features.data.model

import com.google.gson.annotations.SerializedName

data class ProgressionInfo(
    @SerializedName("page")
    val page: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("color")
    val color: String,
    @SerializedName("items")
    val items: List<ProgressionItem>,
    @SerializedName("cloudIcons")
    val cloudIcons: List<String>
)
