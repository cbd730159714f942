package app.game.databinding

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton

/** The views of comp_game_info, merged into the game info card. */
class CompGameInfoBinding(
    @JvmField val root: ViewGroup,
    @JvmField val btnPlay: MaterialButton,
    @JvmField val ivThumbnail: AppCompatImageView,
    @JvmField val tvDescription: AppCompatTextView,
    @JvmField val tvTitle: AppCompatTextView
)
