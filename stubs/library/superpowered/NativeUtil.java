// Stand-in for the native build's Superpowered audio library loader (its libraries are not here):
// loading only marks the library loaded (the key handed to load is not read), and pause/resume
// only mark whether its audio would run.
package library.superpowered;

public final class NativeUtil {
    static boolean loaded;
    static boolean paused;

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
}
