package transform

import android.graphics.Bitmap

/** Draws a processed copy of a bitmap into an output bitmap. */
interface Transformer {
    val name: String

    fun process(input: Bitmap, output: Bitmap): Bitmap
}

object BitmapConfigs {
    /** The bitmap's own config, or ARGB_8888 where it has none (hardware bitmaps). */
    fun of(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
}
