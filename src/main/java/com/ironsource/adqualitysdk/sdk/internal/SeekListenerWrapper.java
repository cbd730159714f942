/*
 * Wraps a MediaPlayer.OnSeekCompleteListener so each seek completion goes first to a SeekHandler
 * and then to the wrapped listener. A Throwable from the handler is caught and reported via
 * ErrorReporter.report with two labels from decodeString. decodeString reads the source values in
 * reverse order, looks each one up in the static table and subtracts shift. It holds
 * TableCipherState.lock while it uses the shared index and length fields. The useByteSource and
 * useCharSource flags pick which of its three inputs is read.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

public final class SeekListenerWrapper
        extends ListenerWrapper<MediaPlayer.OnSeekCompleteListener>
        implements MediaPlayer.OnSeekCompleteListener {

    public interface SeekHandler {
        void handleSeekComplete(SeekListenerWrapper wrapper, MediaPlayer mediaPlayer);
    }

    public SeekHandler handler;
    public static char[] table = {};
    /**
     * The flags are checked in this order; while useByteSource is true, the char and int inputs
     * are never read.
     */
    public static boolean useCharSource = true, useByteSource = true;
    /**
     * shift is subtracted from every table entry that the decoder picks.
     */
    public static int lastSeq = 0, nextSeq = 1, shift = 232;

    public SeekListenerWrapper(MediaPlayer.OnSeekCompleteListener listener, SeekHandler handler) {
        super(listener);
        this.handler = handler;
    }

    // Decodes an obfuscated string by reversed lookups in a character table.
    public static String decodeString(int[] encoded, int charTableStart, String charSource, String byteSource) {
        try {
            // Both conversions happen before the lock is taken, but only the source chosen by the
            // flags is used afterwards.
            byte[] byteSources = byteSource != null ? byteSource.getBytes("") : (byte[]) null;

            char[] charSources = charSource != null ? charSource.toCharArray() : (char[]) null;
            String result;
            synchronized (TableCipherState.lock) {
                char[] tab = table;
                // Reading table and shift once means the whole decode uses a single table and
                // offset even if the statics change during the call.
                int shift = SeekListenerWrapper.shift;
                char[] hacked;
                if (useByteSource) {
                    hacked = new char[TableCipherState.length = byteSources.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        // Bytes are signed, so charTableStart is added to values from -128 to 127.
                        // With length 3, output 0 reads source index 2 and output 2 reads index 0.
                        hacked[TableCipherState.index] = ((char) (tab[byteSources[((TableCipherState.length - 1) - TableCipherState.index)] + charTableStart]
                                - shift));
                        TableCipherState.index++;
                    }
                    return new String(hacked);
                }
                if (useCharSource) {
                    hacked = new char[TableCipherState.length = charSources.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        // Char input subtracts charTableStart instead of adding it; otherwise the
                        // reversal and shift match the byte path.
                        hacked[TableCipherState.index] = ((char) (tab[charSources[((TableCipherState.length - 1) - TableCipherState.index)] - charTableStart]
                                - shift));
                        TableCipherState.index++;
                    }
                    return new String(hacked);
                }
                // This path runs only when both flags are false, and encoded must then be
                // non-null.
                hacked = new char[TableCipherState.length = encoded.length];
                TableCipherState.index = 0;
                while (TableCipherState.index < TableCipherState.length) {
                    hacked[TableCipherState.index] = ((char) (tab[encoded[((TableCipherState.length - 1) - TableCipherState.index)] - charTableStart]
                            - shift));
                    TableCipherState.index++;
                }
                result = new String(hacked);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            // rethrow never returns normally; writing throw lets the compiler treat this branch as
            // ending the method.
            throw rethrow(e);
        }
    }


    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {

        try {
            this.handler.handleSeekComplete(this, mediaPlayer);
        } catch (Throwable e) {

            // Both labels are decoded only when the handler throws.
            String string2 = decodeString(null, 127 + (ViewConfiguration.getDoubleTapTimeout() >> 16), null, "").intern();
            float minVolume = AudioTrack.getMinVolume();
            String string1 = decodeString(null, 127 - (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1),
                    null, "").intern();
            ErrorReporter.report(string2, string1, e, false);
        }

        if (this.getListener() != null) {

            // Stores (nextSeq + 39) % 128 in lastSeq before the wrapped listener is called.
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

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception propagates
        // unchanged. The RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
