/*
 * Open fragment base passing its layout id to Fragment for inflation.
 */
package app.subscription.presentation.main

import androidx.fragment.app.Fragment

open class BaseFragment(layoutId: Int) : Fragment(layoutId)
