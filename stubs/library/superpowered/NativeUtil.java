// Stand-in for the native build's Superpowered audio library loader (its libraries are not here):
// loading only marks the library loaded.
package library.superpowered;

public final class NativeUtil {
    static boolean loaded;

    public static void reloadNativeLibrary() {
        loaded = true;
    }
}
