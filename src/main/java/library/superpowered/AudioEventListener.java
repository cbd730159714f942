package library.superpowered;

/**
 * Interface definition for callbacks
 * that helps to deal with audio events.
 */
public interface AudioEventListener {

    /**
     * Invoked when audio has been loaded successfully.
     */
    void onLoadSuccess();
}
