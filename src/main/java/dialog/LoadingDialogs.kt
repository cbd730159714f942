/*
 * Shows a single full-screen loading dialog under a fixed tag, and dismisses any dialog found by
 * tag. showFlutter checks the tag first, so repeated calls add no second copy.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.databinding.FragmentDefaultLoadingBinding

/** The full-screen loading shown while the game host hands over to the home UI, and dismissal by tag. */
object LoadingDialogs {
    const val FLUTTER_TAG = "flutter_loading_fragment"

    fun showFlutter(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(FLUTTER_TAG) == null) {
            LoadingDialog().show(fragmentManager, FLUTTER_TAG)
        }
    }

    /**
     * Does nothing when no fragment has the tag or it is not a DialogFragment;
     * dismissAllowingStateLoss also works after the host's state is saved.
     */
    fun dismiss(fragmentManager: FragmentManager, tag: String) {
        (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    class LoadingDialog : DialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FragmentDefaultLoadingBinding.inflate(inflater).root
    }
}
