package app.util

import java.text.NumberFormat

/** A rank as shown in a leaderboard: "#1". */
fun Int.toRankText() = "#$this"

/** A number with the locale's grouping: 12,345. */
fun Int.toFormattedNumber(): String = NumberFormat.getIntegerInstance().format(this)
