package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import java.lang.Class

/**
 * Pairs a ViewModel class with the lambda that builds it from CreationExtras.
 */
class Initializer<T : ViewModel>(
    val modelClass: Class<T>,
    val initializer: (CreationExtras) -> T
)
