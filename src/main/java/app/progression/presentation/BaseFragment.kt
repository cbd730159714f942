/*
 * Open fragment base that hands its layout id to Fragment, which inflates that layout.
 */
package app.progression.presentation

import androidx.fragment.app.Fragment

open class BaseFragment(layoutId: Int) : Fragment(layoutId)
