/*
 * Checks that the tracer keys active traces by trace name, not by their game_id attribute, so a
 * stop with another game id still ends the started trace.
 */
package app.perf.trace

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PerformanceTracerTest {
    @Test
    fun startsAndStopsATraceByName() {
        PerformanceTracer.startTrace(PerformanceTrace.GameEngineLoadTrace("g1"))
        val trace = PerformanceTracer.activeTraces.getValue("trace_load_game_engine")
        assertEquals("g1", trace.getAttribute("game_id"))

        PerformanceTracer.stopTrace(PerformanceTrace.GameEngineLoadTrace("g2"))

        assertFalse(PerformanceTracer.activeTraces.containsKey("trace_load_game_engine"))
        // Any trace still active afterwards must have one of these two names.
        assertTrue(PerformanceTracer.activeTraces.keys.all { it in setOf("trace_tti", "trace_init") })
    }
}
