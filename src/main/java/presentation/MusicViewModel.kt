package presentation

import androidx.lifecycle.ViewModel

/** The activity's music state, shared by its screens. */
class MusicViewModel : ViewModel()
