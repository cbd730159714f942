/*
 * Starts Firebase Performance traces from PerformanceTrace descriptors, copying each attribute
 * with toString, and holds running traces by name until stopTrace ends them.
 */
package app.perf.trace

import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance

object PerformanceTracer {
    @JvmField val activeTraces = mutableMapOf<String, Trace>()

    fun startTrace(performanceTrace: PerformanceTrace) {
        val traceName = performanceTrace.traceName
        val trace = Firebase.performance.newTrace(traceName)
        performanceTrace.attributes.forEach {
            trace.putAttribute(it.key, it.value.toString())
        }
        trace.start()
        // A second start under the same name replaces the stored entry.
        activeTraces[traceName] = trace
    }

    fun stopTrace(performanceTrace: PerformanceTrace) {
        val traceName = performanceTrace.traceName
        // Stopping a name with no running trace does nothing.
        activeTraces[traceName]?.also {
            it.stop()
            activeTraces.remove(traceName)
        }
    }
}
