/*
 * Gives profile fragments a layout id passed to Fragment.
 */
package app.profile.ui.main

import androidx.fragment.app.Fragment

open class BaseFragment(layoutId: Int) : Fragment(layoutId)
