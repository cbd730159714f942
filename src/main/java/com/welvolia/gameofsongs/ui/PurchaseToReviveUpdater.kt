/*
 * Copies the UI state, switching only its screen to the purchase-to-revive view.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

object PurchaseToReviveUpdater : (UiState) -> UiState {
    override fun invoke(s: UiState): UiState {
        return s.copy(viewState = Screen.PurchaseToRevive)
    }
}
