/*
 * Holds the progression screen's views as public fields: the root FrameLayout, an image view, the
 * content RecyclerView, a ProgressBar and a title TextView.
 */
package app.progression.databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

class FragmentProgressionBinding(
    @JvmField val root: FrameLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val progressionContent: RecyclerView,
    @JvmField val progressionLoading: ProgressBar,
    @JvmField val txtTitle: TextView
)
