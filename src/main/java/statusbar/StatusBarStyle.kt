package statusbar

import androidx.lifecycle.MutableLiveData

enum class StatusBarStyle { DarkStatusBar, LightStatusBar }

/** A screen that publishes the status bar style it wants. */
interface StatusBarStyleOwner {
    fun getStatusBarState(): MutableLiveData<StatusBarStyle>
}
