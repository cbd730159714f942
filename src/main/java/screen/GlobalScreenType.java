package screen;

import androidx.lifecycle.MutableLiveData;

/** The app-wide screen type, used while no resumed fragment gives its own. */
public final class GlobalScreenType extends MutableLiveData<ScreenType> {
}
