package shared.game

import androidx.fragment.app.Fragment
import com.innovation.gameofsongs.R
import dialog.MessageDialog

/** Tells the player the game failed ([isGameError]) or no ad could be had. */
fun Fragment.showErrorInGame(isGameError: Boolean) = MessageDialog.show(
    childFragmentManager,
    if (isGameError) "game_error" else "ad_error",
    title = getString(if (isGameError) R.string.error_game_load_title else R.string.error_ad_title),
    content = getString(if (isGameError) R.string.error_game_load_message else R.string.error_ad_message),
    mLottieRes = R.raw.ic_lottie_cat_sleeping,
    buttonTitle = getString(R.string.button_ok),
)
