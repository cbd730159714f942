/*
 * Stops the game engine through the model's loading-service adapter; it does nothing else.
 */
package com.welvolia.gameofsongs.ui

class ShowGameResultCoroutine(private val model: MainViewModel) {
    suspend fun run() {
        model.gameLoadingServiceAdapter.stopEngine()
    }
}
