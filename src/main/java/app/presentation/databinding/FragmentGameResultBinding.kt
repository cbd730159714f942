package app.presentation.databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/** A view binding for the fragment_game_result layout. */
class FragmentGameResultBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnCoins: MaterialButton,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val rcvResults: RecyclerView,
    @JvmField val topContent: ConstraintLayout,
    @JvmField val tvTitle: AppCompatTextView,
)
