/*
 * Scales the input into the output bitmap, then replaces each output pixel with the mean of the
 * square of pixels around it, clipped at the bitmap's edges. The box size comes only from
 * maxRadius and the output's size, and name records all three parameters.
 */
package transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * Blurs a bitmap into a smaller output: the input is scaled down to the output, then box-blurred
 * with a radius of at most maxRadius pixels.
 */
class RenderScriptTransformer(
    context: Context,
    private val maxRadius: Int,
    private val radius: Int,
    private val preserveAlpha: Boolean,
) : Transformer {
    override val name: String = "blur($maxRadius,$radius,$preserveAlpha)"

    override fun process(input: Bitmap, output: Bitmap): Bitmap {
        Canvas(output).drawBitmap(input, null, Rect(0, 0, output.width, output.height), Paint(Paint.FILTER_BITMAP_FLAG))
        val w = output.width
        val h = output.height
        // Capped at half the larger side and kept at least 1; for example, maxRadius 25 on a 20x10
        // output gives 10.
        val r = maxRadius.coerceAtMost(maxOf(w, h) / 2).coerceAtLeast(1)
        val src = IntArray(w * h).also { output.getPixels(it, 0, w, 0, 0, w, h) }
        val dst = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
            // The window is clipped to the bitmap, so n counts only the pixels inside it; with r=1
            // a corner pixel averages 4 pixels.
            for (yy in maxOf(0, y - r)..minOf(h - 1, y + r)) for (xx in maxOf(0, x - r)..minOf(w - 1, x + r)) {
                val c = src[yy * w + xx]
                a += c ushr 24; red += c shr 16 and 0xff; g += c shr 8 and 0xff; b += c and 0xff; n++
            }
            // With preserveAlpha the pixel keeps its own alpha, while the colour channels are
            // averaged either way.
            val alpha = if (preserveAlpha) src[y * w + x] ushr 24 else a / n
            dst[y * w + x] = (alpha shl 24) or (red / n shl 16) or (g / n shl 8) or (b / n)
        }
        output.setPixels(dst, 0, w, 0, 0, w, h)
        return output
    }
}
