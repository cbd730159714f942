package screen;

import androidx.lifecycle.LiveData;

/** A fragment that tells which screen type it shows. */
public interface ScreenTypeSource {
    LiveData<ScreenType> getScreenType();
}
