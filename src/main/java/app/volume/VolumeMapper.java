package app.volume;

/** Maps the music stream's volume and its maximum to the logical volume {@link VolumeObserver} reports. */
public interface VolumeMapper {
    float map(int volume, int maxVolume);
}
