/*
 * Maps a canvas to one of the three Opacity values.
 */
package app.render

import android.graphics.Canvas

interface OpacityResolver {
  fun resolveOpacity(canvas: Canvas): Opacity
}
