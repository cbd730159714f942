/*
 * Checks that a factory built by FactoryBuilder uses the most recently added initializer when one
 * class has two. It also checks that asking ViewModelProvider for a class without an initializer
 * throws IllegalArgumentException.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FactoryBuilderTest {
    class Counter(val start: Int) : ViewModel()
    class Other : ViewModel()

    @Test
    fun theLastInitializerOfAClassBuildsItAndAnUnknownClassIsRefused() {
        val factory = FactoryBuilder().apply {
            addInitializer(Counter::class) { Counter(1) }
            addInitializer(Counter::class) { Counter(2) }
        }.build()
        val provider = ViewModelProvider(ViewModelStore(), factory)

        /**
         * start is 2, so the second initializer replaced the first instead of both being kept or
         * the first winning.
         */
        assertEquals(2, provider[Counter::class.java].start)
        assertThrows(IllegalArgumentException::class.java) { provider[Other::class.java] }
    }
}
