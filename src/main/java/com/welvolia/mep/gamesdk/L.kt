package com.welvolia.mep.gamesdk

import logging.Logger2

/** The game SDK's debug log, over the app's logger. */
internal object L {
  fun d(message: () -> String) = Logger2.d(message())
}

internal fun String.d() = Logger2.d(this)
