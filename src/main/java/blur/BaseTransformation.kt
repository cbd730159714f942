package blur

import app.render.BitmapProcessor
import transform.Transformer

abstract class BaseTransformation(
    val transformer: Transformer,
) : BitmapProcessor {

    /**
     * Reports the wrapped transformer's name, not one of its own.
     */
    override val name: String
        get() = transformer.name
}
