package com.welvolia.mep.presentation.activity

import androidx.activity.ComponentActivity
import java.lang.ref.WeakReference

/** Hands a back press to the resumed activity's dispatcher: a nav host pops, else the activity finishes. */
object BackPressHandler {
    var activity: WeakReference<ComponentActivity>? = null

    fun handleBackPress() {
        activity?.get()?.onBackPressedDispatcher?.onBackPressed()
    }
}
