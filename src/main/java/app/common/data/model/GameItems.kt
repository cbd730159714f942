package app.common.data.model

import features.data.model.Game
import features.data.model.GameConfig

/** The games to list and the config that tells which of them are featured. */
class GameItems(val config: GameConfig, val games: List<Game>)
