/*
 * RankArgs is another name for LeaderBoardArgs, the leaderboard screen's arguments.
 */
package app.common.ui.leaderboard

typealias RankArgs = app.game.ui.leaderboard.LeaderBoardArgs
