package com.ironsource.adqualitysdk.sdk.internal

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ClickListenerWrapperTest {
    @Test
    fun handlerSeesTheClickFirstAndItsErrorIsReportedNotThrown() {
        val calls = mutableListOf<String>()
        val view = View(RuntimeEnvironment.getApplication())
        view.setOnClickListener(ClickListenerWrapper({ calls += "ad" }, { _, _ -> calls += "handler"; error("broken handler") }))

        view.performClick()
        assertEquals(listOf("handler", "ad"), calls)
        assertEquals("broken handler", ShadowLog.getLogsForTag("ClickListenerWrapper").single().throwable.message)
    }
}
