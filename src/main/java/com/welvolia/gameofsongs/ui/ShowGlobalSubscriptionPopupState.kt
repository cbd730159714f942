/*
 * Switches the screen to GlobalSubscriptionPopup and leaves the rest of the state unchanged.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.Screen
import app.gameflow.UiState

class ShowGlobalSubscriptionPopupState : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state.copy(
            viewState = Screen.GlobalSubscriptionPopup
        )
    }
}
