@file:JvmName("ViewExtensions")
@file:JvmMultifileClass

package common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import insets.Edge

/** Moves [view] clear of the system bars on the given edges. */
fun animateTranslation(view: View, edges: Array<Edge>) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        if (Edge.Top in edges) v.translationY = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top.toFloat()
        insets
    }
}
