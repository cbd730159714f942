/*
 * Value type pairing an event type with its data, both strings.
 */
package com.welvolia.mep.gamesdk.model

data class GameEvent(
    val type: String,
    val data: String
)
