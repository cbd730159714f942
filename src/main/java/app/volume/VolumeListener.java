package app.volume;

/** Receives the mapped music volume from {@link VolumeObserver}. */
public interface VolumeListener {
    void onVolumeChanged(float volume);
}
