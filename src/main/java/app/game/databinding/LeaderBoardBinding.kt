/*
 * Groups the leaderboard screen's views. The top binding holds the ranks list, the toolbar and two
 * nested bindings: the login block with btnLoginFb, and the user's own row under the list.
 */
package app.game.databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import presentation.component.GosToolbar

/** The views of fragment_leader_board. */
class LeaderBoardBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val loginBinding: LoginFbBinding,
    @JvmField val userBinding: UserBottomBinding,
    @JvmField val rcvRanks: RecyclerView,
    @JvmField val toolbar: GosToolbar
)

/**
 * The login block: its layout and its one button.
 */
class LoginFbBinding(@JvmField val root: LinearLayout, @JvmField val btnLoginFb: MaterialButton)

/**
 * ProfileObserver writes the name, rank and score texts here; it does not set ivAvatar.
 */
class UserBottomBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val ivAvatar: AppCompatImageView,
    @JvmField val tvName: AppCompatTextView,
    @JvmField val tvRank: AppCompatTextView,
    @JvmField val tvScore: AppCompatTextView
)
