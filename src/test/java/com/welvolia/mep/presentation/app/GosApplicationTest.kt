/*
 * Starts the app as GosApplication and checks which sources its start-up installed. Feature flags
 * must come from the initializer's prod source followed by its remote source, and app configs from
 * its remote source alone.
 */
package com.welvolia.mep.presentation.app

import config.app.AppConfigs
import config.flags.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = GosApplication::class)
class GosApplicationTest {
    @Test
    fun startLoadsTheProdAndRemoteFlagsAndTheRemoteSettings() {
        val app = RuntimeEnvironment.getApplication() as GosApplication

        // List equality also checks order, so prod must be registered ahead of remote.
        assertEquals(listOf(app.featureFlagInitializer.prod, app.featureFlagInitializer.remote), FeatureFlags.sources)
        assertEquals(listOf(app.appConfigsInitializer.remote), AppConfigs.sources)
    }
}
