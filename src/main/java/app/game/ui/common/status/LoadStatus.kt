package app.game.ui.common.status

/** Where a list's load stands; also shown as the list's own loading or error row. */
enum class LoadStatus { LOADING, LOADED, ERROR }
