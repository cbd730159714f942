/*
 * Holds a button's root view with its image and text views as fields.
 */
package app.subscription.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ViewFreeTrialButtonBinding(@JvmField val root: View, @JvmField val btnImage: ImageView, @JvmField val btnText: TextView)
