/*
 * Tracks two startup flags, Flutter and SDK initialization, and exposes isFinished, which emits
 * true only once both flags are true.
 */
package com.welvolia.gameofsongs.ui

import androidx.lifecycle.ViewModel
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class SplashViewModel : ViewModel() {

    val flutterInitialized = MutableStateFlow<Boolean>(false)

    val sdksInitialized = MutableStateFlow<Boolean>(false)

    // Finished only once both Flutter and the SDKs have been initialized
    public val isFinished: Flow<Boolean> = combine(flutterInitialized, sdksInitialized) { flutterInitialized, sdksInitialized ->
        Logger.instance.log("combine called with: flutterInitialized = $flutterInitialized, sdksInitialized = $sdksInitialized")
        // Re-evaluated whenever either flow emits, so the flags can be set in any order.
        flutterInitialized && sdksInitialized
    }
}
