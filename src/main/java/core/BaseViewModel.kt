/*
 * An open, empty ViewModel base for app view models to extend.
 */
package core

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
