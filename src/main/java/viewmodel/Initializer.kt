package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras as Extras
import java.lang.Class

/**
 * Pairs a ViewModel class with the lambda that builds it from Extras.
 */
class Initializer<T : ViewModel>(
    val modelClass: Class<T>,
    val initializer: (Extras) -> T
)
