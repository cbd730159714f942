/*
 * Shows and hides a centered ProgressBar on a fragment's root view. The bar is found again by its
 * string tag, so showLoading adds at most one. The file also forwards lazy to kotlin.lazy.
 */
@file:JvmName("FragmentExtensions")

package app.subscription

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

private const val LOADING = "loading"

fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

/** Puts a progress indicator over the fragment's view (once) until [hideLoading]. */
fun Fragment.showLoading() {
    // Both functions do nothing when the fragment has no view or its view is not a ViewGroup.
    val root = view as? ViewGroup ?: return
    // A second call while the bar is shown adds nothing.
    if (root.findViewWithTag<ProgressBar>(LOADING) != null) return
    root.addView(ProgressBar(root.context).apply { tag = LOADING },
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
}

fun Fragment.hideLoading() {
    val root = view as? ViewGroup ?: return
    root.findViewWithTag<ProgressBar>(LOADING)?.let(root::removeView)
}
