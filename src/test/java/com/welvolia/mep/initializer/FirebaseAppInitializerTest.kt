/*
 * Runs FirebaseAppInitializer through androidx.startup's AppInitializer. The result must hold the
 * default FirebaseApp and a second app named "authApp" with its own project id.
 */
package com.welvolia.mep.initializer

import androidx.startup.AppInitializer
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseAppInitializerTest {
    @Test
    fun startupMakesTheSignInAppBesideTheDefaultOne() {
        // initializeComponent returns the component's created value, which AppInitializer keeps
        // for later requests in the process.
        val apps = AppInitializer.getInstance(RuntimeEnvironment.getApplication())
            .initializeComponent(FirebaseAppInitializer::class.java)

        assertSame(FirebaseApp.getInstance(), apps.defaultApp)
        assertEquals("authApp", apps.app.name)
        assertEquals("game-of-songs-auth-local", apps.app.options.projectId)
    }
}
