package presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import library.superpowered.internal.ExoPlayerViewModel

/** The activity's music state, shared by its screens. */
class MusicViewModel : ViewModel() {
    val gameRepositoryState = MutableLiveData<Any>()

    /** The players, which play only while the app is in the foreground. */
    val exoPlayer = ExoPlayerViewModel()
}
