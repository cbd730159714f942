package com.welvolia.gameofsongs.ui

import app.song2.SessionStore

/** Which games get special treatment: the game picked in the onboarding flow is the onboarding game. */
class GameRules(private val sessionStore: SessionStore) {
    fun isOnboardingGame(gameId: String?): Boolean = gameId != null && sessionStore.isOnboardingFlow
}
