package taptoplay

import com.welvolia.gameofsongs.ui.MainViewModel

/** The pause screen's buttons: resume, quit, select another game. */
interface OverlayDelegate {
    fun onOverlayShow(viewModel: MainViewModel)

    fun onOverlayHide(viewModel: MainViewModel)

    fun onOverlayRefresh(viewModel: MainViewModel)
}
