// Stand-in for the native build's Superpowered audio library loader (its libraries are not here):
// loading only marks the library loaded (the key handed to load is not read), and pause/resume
// only mark whether its audio would run; audio listeners are kept, weakly, though no native audio calls them.
package library.superpowered;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class NativeUtil {
    static boolean loaded;
    static boolean paused;
    static final List<WeakReference<AudioEventListener>> audioEventListeners = new ArrayList<>();

    public static void reloadNativeLibrary() {
        loaded = true;
    }

    public static void load(android.content.Context context, String key) {
        loaded = true;
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public static void addAudioEventListener(WeakReference<AudioEventListener> listener) {
        audioEventListeners.add(listener);
    }
}
