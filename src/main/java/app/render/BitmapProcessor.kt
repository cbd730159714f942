package app.render

import android.graphics.Bitmap

import s2.i_2

interface BitmapProcessor {
  val name: String

  /**
   * Suspending; a null result means no processed bitmap was produced.
   */
  suspend fun process(bitmap: Bitmap, target: i_2): Bitmap?
}
