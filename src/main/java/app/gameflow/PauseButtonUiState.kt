/*
 * Holds the pause button's enabled flag and its top and right margins.
 */
package app.gameflow

data class PauseButtonUiState(
	val isEnable: Boolean,
	val marginTop: Int,
	val marginRight: Int,
)
