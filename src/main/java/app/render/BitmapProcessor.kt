/*
 * Named transform producing a bitmap for a target size, or null.
 */
package app.render

import android.graphics.Bitmap

import coil.size.Size

interface BitmapProcessor {
  val name: String

  suspend fun process(bitmap: Bitmap, target: Size): Bitmap?
}
