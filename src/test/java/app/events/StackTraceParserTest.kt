/*
 * Checks that a Dart error text splits into a message and path/line frames, and that
 * buildException carries both into a Java exception.
 */
package app.events

import org.junit.Assert.assertEquals
import org.junit.Test

class StackTraceParserTest {
    @Test
    fun parsesMessageAndFramesOfADartStackTrace() {
        val trace = "Bad state\n  stacktrace:\n[0] main@lib/a.dart:42\n[1] run@lib/b.dart:x:1\nin zone"

        val info = trace.parse()

        assertEquals("Bad state - in zone", info.message)
        // The frame whose text after the path is not a plain line number yields no entry.
        assertEquals(listOf("lib/a.dart" to 42), info.stackTraces)

        val exception = buildException("Dart error", trace)
        assertEquals("Dart error: Bad state - in zone", exception.message)
        assertEquals(StackTraceElement("a.dart", "", "lib/a.dart", 42), exception.stackTrace.single())
    }
}
