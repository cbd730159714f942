package features.data.model

/** A game as the game list loads it. */
typealias Game = GameInfo
