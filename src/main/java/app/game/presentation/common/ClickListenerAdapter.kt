package app.game.presentation.common

import android.view.View

/** A Kotlin click function as a View.OnClickListener. */
class ClickListenerAdapter(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = listener(view)
}
