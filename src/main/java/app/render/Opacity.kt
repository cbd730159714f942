/*
 * The three opacity results an OpacityResolver can report.
 */
package app.render

enum class Opacity {
  UNCHANGED, TRANSLUCENT, OPAQUE
}
