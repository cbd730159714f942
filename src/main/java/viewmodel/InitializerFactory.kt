/*
 * Builds a ViewModel by running the lambda of every initializer whose class equals the requested
 * class exactly and keeping the last result. A subclass or superclass of a registered class
 * doesn't match.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

class InitializerFactory(
    vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The last initializer registered for modelClass decides the result
        val initializer = initializers.fold(null as? ViewModel) { current: ViewModel?, initializer: Initializer<*> ->
            if (initializer.modelClass == modelClass) initializer.initializer(extras) as? ViewModel else current
        }

        // An unregistered class fails here with an IllegalArgumentException naming the class.
        require(initializer != null) {
            "No initializer set for given class ${modelClass.name}"
        }

        return initializer as T
    }

}
