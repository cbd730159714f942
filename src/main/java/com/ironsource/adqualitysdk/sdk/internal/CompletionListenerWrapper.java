package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class CompletionListenerWrapper
        extends ListenerWrapper<MediaPlayer.OnCompletionListener>
        implements MediaPlayer.OnCompletionListener {

    public interface CompletionHandler {
        void handleCompletion(CompletionListenerWrapper wrapper, MediaPlayer mediaPlayer);
    }

    public CompletionHandler handler;
    public static char[] table = {};

    public static char base = '\u0005';
    public static int lastSeq = 0, nextSeq = 1;

    public CompletionListenerWrapper(MediaPlayer.OnCompletionListener listener, CompletionHandler handler) {
        super(listener);
        this.handler = handler;
    }

    // Decodes an obfuscated string by character pairs over a square lookup table.
    public static String decodeString(int outLength, byte hookEnd, String encrypted) {
        String result;
        char chi;
        char chi2;
        char[] src = encrypted != null ? encrypted.toCharArray() : (char[]) null;

        synchronized (PlayfairState.lock) {
            char[] tab = table;

            char b = base;

            char[] chars = new char[outLength];

            if ((outLength % 2) != 0) {
                outLength--;
                chars[outLength] = ((char) (src[outLength] - hookEnd));
            }
            if (outLength > 1) {
                PlayfairState.index = 0;
                while (PlayfairState.index < outLength) {
                    PlayfairState.first = src[PlayfairState.index];
                    PlayfairState.second = src[PlayfairState.index + 1];

                    if (PlayfairState.first == PlayfairState.second) {
                        chars[PlayfairState.index] = (char) (PlayfairState.first - hookEnd);
                        chars[PlayfairState.index + 1] = (char) (PlayfairState.second - hookEnd);
                    } else {
                        PlayfairState.firstRow = PlayfairState.first / b;
                        PlayfairState.firstColumn = PlayfairState.first % b;
                        PlayfairState.secondRow = PlayfairState.second / b;
                        PlayfairState.secondColumn = PlayfairState.second % b;

                        if (PlayfairState.firstColumn == PlayfairState.secondColumn) {
                            PlayfairState.firstRow = (PlayfairState.firstRow + b - 1) % b;
                            PlayfairState.secondRow = (PlayfairState.secondRow + b - 1) % b;
                            chi = tab[(b * PlayfairState.firstRow) + PlayfairState.firstColumn];
                            chi2 = tab[(b * PlayfairState.secondRow) + PlayfairState.secondColumn];
                            chars[PlayfairState.index] = (char) chi;
                            chars[PlayfairState.index + 1] = (char) chi2;
                        } else {
                            if (PlayfairState.firstRow == PlayfairState.secondRow) {
                                PlayfairState.firstColumn = (PlayfairState.firstColumn + b - 1) % b;
                                PlayfairState.secondColumn = (PlayfairState.secondColumn + b - 1) % b;
                                chi = tab[(b * PlayfairState.firstRow) + PlayfairState.firstColumn];
                                chi2 = tab[(b * PlayfairState.secondRow) + PlayfairState.secondColumn];
                                chars[PlayfairState.index] = (char) chi;
                                chars[PlayfairState.index + 1] = (char) chi2;
                            } else {
                                chi = tab[(b * PlayfairState.firstRow) + PlayfairState.secondColumn];
                                chi2 = tab[(b * PlayfairState.secondRow) + PlayfairState.firstColumn];
                                chars[PlayfairState.index] = (char) chi;
                                chars[PlayfairState.index + 1] = (char) chi2;
                            }
                        }
                    }
                    PlayfairState.index += 2;
                }
            }
            result = new String(chars);
        }

        return result;
    }


    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        int seq = lastSeq + 73;
        nextSeq = seq % 128;
        int n = seq % 2;

        try {
            this.handler.handleCompletion(this, mediaPlayer);
        } catch (Throwable e) {
            String string2 = decodeString(View.resolveSize(0, 0) + 29,
                    (byte) (108 - TextUtils.lastIndexOf("", '0')),
                    "").intern();

            String string1 = decodeString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 33,
                    (byte) (52 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                    "").intern();
            ErrorReporter.report(string2, string1, e, false);
        }

        if (this.getListener() != null) {
            this.getListener().onCompletion(mediaPlayer);
            int seq2 = nextSeq + 65;
            lastSeq = seq2 % 128;
            int n2 = seq2 % 2;
        }
    }
}
