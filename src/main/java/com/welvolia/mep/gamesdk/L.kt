package com.welvolia.mep.gamesdk

import logging.Logger

/** The game SDK's debug log, over the app's logger. */
internal object L {
  fun d(message: () -> String) = Logger.d(message())
}

internal fun String.d() = Logger.d(this)
