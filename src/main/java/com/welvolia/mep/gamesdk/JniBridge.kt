package com.welvolia.mep.gamesdk

/** Handler call from native code, e.g. cpp, js */
object JniBridge {

  @JvmStatic fun getGamePath(): String? = CocosGameManager.getGamePath()
  @JvmStatic fun loadSong(url: String) = CocosGameManager.loadSong(url)
  @JvmStatic
  @Throws(Exception::class)
  fun sendGameEvent(json: String) = CocosGameManager.onGameEvent(json)
}
