package base

import androidx.lifecycle.ViewModel

/** Base of the other version's view models. */
open class BaseViewModel : ViewModel()
