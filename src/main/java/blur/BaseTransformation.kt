/*
 * Adapts a Transformer to Coil's Transformation: the transformer's name serves as name and cache
 * key, and a null process result returns the input unchanged.
 */
package blur

import android.graphics.Bitmap
import app.render.BitmapProcessor
import coil.size.Size
import coil.transform.Transformation
import transform.Transformer

abstract class BaseTransformation(
    val transformer: Transformer,
) : BitmapProcessor, Transformation {

    override val name: String
        get() = transformer.name

    override val cacheKey: String
        get() = name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap = process(input, size) ?: input
}
