package globalnavigation

import com.welvolia.gameofsongs.ui.MainViewModel

/** The home menu's buttons: resume, get premium, switch game. */
interface GlobalNavigationDelegate {
    fun onEnterGame(viewModel: MainViewModel)

    fun onExitGame(viewModel: MainViewModel)

    fun onRefresh(viewModel: MainViewModel)
}
