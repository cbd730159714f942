/*
 * Copies the subscription map into the state and derives the VIP flag from it.
 */
package com.welvolia.gameofsongs.ui

import app.gameflow.UiState

class SetPurchaseStatus(
    private val subscriptionInfo: Map<String, Any>
) : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        // A missing or non-Boolean isPurchased entry gives null, which becomes false.
        val isPurchased = subscriptionInfo["isPurchased"] as? Boolean
        return state.copy(
            isVipUser = isPurchased ?: false,
            subscriptionInfo = subscriptionInfo
        )
    }
}
