package com.welvolia.gameofsongs

import coil.Coil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/** The README's start command: starts the app under Robolectric and prints what it set up. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as GosApp
        println("started ${app.javaClass.name}: session ${app.sessionManager.sessionCount}, " +
            "trees ${Timber.forest().map { it.javaClass.simpleName }}, image loader ${Coil.imageLoader(app).javaClass.simpleName}")
    }
}
