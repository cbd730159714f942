package app.presentation.features.common.list

/** A game in a list of games. */
data class ListItem(val id: String, val name: String)

enum class LoadState { LOADING, LOADED, ERROR }
