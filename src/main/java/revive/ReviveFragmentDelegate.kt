package revive

import com.welvolia.gameofsongs.ui.MainViewModel

/** The revive offer's buttons: continue, end, upgrade to VIP. */
interface ReviveFragmentDelegate {
    fun onLoadStart(viewModel: MainViewModel)

    fun onLoadFinish(viewModel: MainViewModel)

    fun onLoadRetry(viewModel: MainViewModel)
}

/** The plain revive's buttons: continue, end. */
interface GameLifecycleDelegate {
    fun onGameStart(viewModel: MainViewModel)

    fun onGameEnd(viewModel: MainViewModel)
}
