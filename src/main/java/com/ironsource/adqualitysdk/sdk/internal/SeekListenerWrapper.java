package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

public final class SeekListenerWrapper
        extends ListenerWrapper<MediaPlayer.OnSeekCompleteListener>
        implements MediaPlayer.OnSeekCompleteListener {

    public interface SeekHandler {
        void handleSeekComplete(SeekListenerWrapper wrapper, MediaPlayer mediaPlayer);
    }

    public SeekHandler handler;
    public static int lastSeq = 0, nextSeq = 1;

    public SeekListenerWrapper(MediaPlayer.OnSeekCompleteListener listener, SeekHandler handler) {
        super(listener);
        this.handler = handler;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {

        try {
            this.handler.handleSeekComplete(this, mediaPlayer);
        } catch (Throwable e) {
            ErrorReporter.report("SeekListenerWrapper", "onSeekComplete", e, false);
        }

        if (this.getListener() != null) {

            int seq = nextSeq + 39;
            lastSeq = seq % 128;

            if (seq % 2 != 0) {
                this.getListener().onSeekComplete(mediaPlayer);
                throw null;
            } else {
                this.getListener().onSeekComplete(mediaPlayer);
            }
        }

        int seq = lastSeq + 27;
        nextSeq = seq % 128;
        if ((seq % 2 == 0)) throw null;
    }
}
