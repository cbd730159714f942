/*
 * Tracks the media stream volume and reports it to a VolumeListener as a value mapped by a
 * VolumeMapper. startObserving reads and reports the current volume once, then registers for
 * changes under Settings.System. Each onChange rereads the volume and notifies only if the mapped
 * value differs from lastVolume. stopObserving unregisters, so it must follow startObserving to
 * end callbacks.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver
        extends ContentObserver {

    public final Context context;

    public final AudioManager audioManager;

    public final VolumeMapper volumeMapper;

    public final VolumeListener listener;

    /**
     * Last mapped value sent to the listener. It is set before every notifyListener call, so the
     * listener and the change check see the same value.
     */
    public float lastVolume;

    public VolumeObserver(
            Handler handler,
            Context context,
            VolumeMapper volumeMapper,
            VolumeListener listener
    ) {
        // The handler chooses the thread on which onChange is delivered.
        super(handler);

        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeMapper = volumeMapper;
        this.listener = listener;
    }

    public void startObserving() {
        // Reading and reporting before registering gives the listener a starting value even if the
        // volume never changes.
        lastVolume = readVolume();
        notifyListener();

        // notifyForDescendants is true, so a change to any setting under this URI triggers
        // onChange. hasChanged drops the calls where the mapped volume is unchanged.
        context.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                this
        );
    }

    public void stopObserving() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float newVolume = readVolume();
        // This is an exact float comparison. If the mapper returns the same value for two stream
        // levels, for example levels 7 and 8 of 15, no notification is sent.
        if (hasChanged(newVolume)) {
            lastVolume = newVolume;
            notifyListener();
        }
    }

    /**
     * Passes the raw stream level and its maximum, for example 7 and 15, to the mapper and returns
     * its result.
     */
    public final float readVolume() {
        // get system volume
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // map to desired logical volume range
        return volumeMapper.map(volume, maxVolume);
    }

    public final boolean hasChanged(float volume) {
        return volume != lastVolume;
    }

    public final void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }
}
