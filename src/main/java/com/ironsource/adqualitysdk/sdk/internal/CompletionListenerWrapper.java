package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;

public final class CompletionListenerWrapper
        extends ListenerWrapper<MediaPlayer.OnCompletionListener>
        implements MediaPlayer.OnCompletionListener {

    public interface CompletionHandler {
        void handleCompletion(CompletionListenerWrapper wrapper, MediaPlayer mediaPlayer);
    }

    public CompletionHandler handler;
    public static int lastSeq = 0, nextSeq = 1;

    public CompletionListenerWrapper(MediaPlayer.OnCompletionListener listener, CompletionHandler handler) {
        super(listener);
        this.handler = handler;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        int seq = lastSeq + 73;
        nextSeq = seq % 128;
        int n = seq % 2;

        try {
            this.handler.handleCompletion(this, mediaPlayer);
        } catch (Throwable e) {
            ErrorReporter.report("CompletionListenerWrapper", "onCompletion", e, false);
        }

        if (this.getListener() != null) {
            this.getListener().onCompletion(mediaPlayer);
            int seq2 = nextSeq + 65;
            lastSeq = seq2 % 128;
            int n2 = seq2 % 2;
        }
    }
}
