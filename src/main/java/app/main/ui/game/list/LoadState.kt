/*
 * Gives this package the name LoadState for the shared LoadStatus.
 */
package app.main.ui.game.list

typealias LoadState = app.game.ui.common.status.LoadStatus
