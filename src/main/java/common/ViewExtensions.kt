@file:JvmName("ViewExtensions")
@file:JvmMultifileClass

package common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import insets.Edge
import insets.UpdateMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Makes a compound view act as one button. */
fun initialize(view: View) {
    view.isClickable = true
    view.isFocusable = true
}

/** Moves the view off the given system-bar edges by half their inset, each time the insets change. */
fun animateTranslation(view: View, edges: Array<Edge>, animate: Boolean, mode: UpdateMode) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val top = if (Edge.Top in edges) insets.getInsets(WindowInsetsCompat.Type.systemBars()).top / 2f else 0f
        if (animate) v.animate().translationY(top) else v.translationY = top
        insets
    }
}

/** Opens the page in a browser, or tells with [errorRes] that none can. */
fun openUrl(context: Context, url: String, errorRes: Int) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, errorRes, Toast.LENGTH_SHORT).show()
    }
}

class FragmentScope(private val fragment: Fragment) {
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = fragment.viewLifecycleOwner.lifecycleScope.launch(block = block)
}

/** The coroutine scope of the fragment's view. */
fun scopeOf(fragment: Fragment) = FragmentScope(fragment)
