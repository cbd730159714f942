package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

public final class InfoListenerWrapper
        extends ListenerWrapper<MediaPlayer.OnInfoListener>
        implements MediaPlayer.OnInfoListener {
    public InfoHandler handler;
    public static int lastSeq = 0, nextSeq = 1;

    public interface InfoHandler {
        boolean handleInfo(InfoListenerWrapper wrapper, MediaPlayer mediaPlayer, int what, int extra);
    }

    public InfoListenerWrapper(MediaPlayer.OnInfoListener listener, InfoHandler handler) {
        super(listener);
        this.handler = handler;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        try {
            this.handler.handleInfo(this, mediaPlayer, what, extra);
        } catch (Throwable e) {
            ErrorReporter.report("InfoListenerWrapper", "onInfo", e, false);
        }
        if ((this.getListener() != null)) {
            int seq = lastSeq + 105;
            nextSeq = seq % 128;
            int n = seq % 2;
            return this.getListener().onInfo(mediaPlayer, what, extra);
        }

        int seq = lastSeq + 13;
        nextSeq = seq % 128;
        int n = seq % 2;
        return false;
    }
}
