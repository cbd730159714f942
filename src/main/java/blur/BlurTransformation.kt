/*
 * Blurs a bitmap with a RenderScript transformer, writing into a new bitmap scaled down by radius
 * in each dimension.
 */
package blur

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import transform.BitmapConfigs
import transform.RenderScriptTransformer

class BlurTransformation(
    context: Context,
    maxRadius: Int = 25,
    val radius: Int = 1,
    preserveAlpha: Boolean = true,
) : BaseTransformation(RenderScriptTransformer(context, maxRadius, radius, preserveAlpha)) {

    override suspend fun process(bitmap: Bitmap, listener: Size): Bitmap {
        // Integer division truncates, so with radius 4 a 401x300 input gives a 100x75 output in
        // the input's config.
        val output = Bitmap.createBitmap(bitmap.width / radius, bitmap.height / radius, BitmapConfigs.of(bitmap))
        return transformer.process(bitmap, output)
    }
}
