package screen;

/** A kind of screen the native build's main activity shows (see MainActivityViewModel). */
public interface ScreenType {
}
