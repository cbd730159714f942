/*
 * Shows an alert whose texts, icon, buttons and actions the companion's show sets on a fresh
 * instance before showing it; onCreateView then copies them into the views. Either button
 * dismisses the dialog and then runs its action with the host activity as receiver. The settings
 * are plain fields, not arguments, so an instance the system recreates comes back with the
 * defaults: empty texts, no icon and no second button.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.databinding.DialogAlertBinding

/** An alert with a Lottie icon, a title, a text, a main button and an optional second one. */
class MessageDialog : DialogFragment() {
    private var title = ""
    private var content = ""
    /**
     * 0 means no animation is set, which leaves the icon view as inflated.
     */
    private var lottieRes = 0
    private var buttonTitle = ""
    /**
     * null hides the second button; any other text shows it.
     */
    private var cancelTitle: String? = null
    private var canceledTouchOutside = false
    private var cancelClickFunc: FragmentActivity.() -> Unit = {}
    private var buttonFunc: FragmentActivity.() -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogAlertBinding.inflate(inflater, container, false)
        binding.title.text = title
        binding.description.text = content
        if (lottieRes != 0) binding.icon.setAnimation(lottieRes)
        binding.button.text = buttonTitle
        binding.button.setOnClickListener { close(buttonFunc) }
        binding.backButton.text = cancelTitle
        binding.backButton.isVisible = cancelTitle != null
        binding.backButton.setOnClickListener { close(cancelClickFunc) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(canceledTouchOutside)
    }

    private fun close(action: FragmentActivity.() -> Unit) {
        // The activity is read before dismissing, so the action still has its receiver once the
        // dialog is gone.
        val activity = requireActivity()
        dismissAllowingStateLoss()
        activity.action()
    }

    companion object {
        /** Shows the dialog under tag, unless one with that tag is already shown. */
        fun show(
            fragmentManager: FragmentManager,
            tag: String,
            title: String,
            content: String,
            mLottieRes: Int,
            buttonTitle: String,
            cancelTitle: String? = null,
            canceledTouchOutside: Boolean = false,
            cancelClickFunc: FragmentActivity.() -> Unit = {},
            buttonFunc: FragmentActivity.() -> Unit = {},
        ) {
            if (fragmentManager.findFragmentByTag(tag) != null) return
            MessageDialog().apply {
                this.title = title
                this.content = content
                this.lottieRes = mLottieRes
                this.buttonTitle = buttonTitle
                this.cancelTitle = cancelTitle
                this.canceledTouchOutside = canceledTouchOutside
                this.cancelClickFunc = cancelClickFunc
                this.buttonFunc = buttonFunc
                // With false, neither back nor an outside touch closes the dialog, so only its
                // buttons do.
                isCancelable = canceledTouchOutside
            }.show(fragmentManager, tag)
        }
    }
}
