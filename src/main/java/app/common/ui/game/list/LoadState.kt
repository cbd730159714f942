/*
 * LoadState is another name for LoadStatus, so both denote one enum.
 */
package app.common.ui.game.list

typealias LoadState = app.game.ui.common.status.LoadStatus
