/*
 * Wraps a MediaPlayer.OnInfoListener so each info event first reaches an InfoHandler and then the
 * wrapped listener, whose boolean becomes the result. A Throwable from the handler is caught and
 * reported through ErrorReporter.report with two labels from decodeIntArray, and the event is
 * still forwarded. The decoder holds BlockCipherState.lock while it uses the shared static
 * BlockCipherState fields. ClickListenerWrapper's decoder takes the same lock, so decoding in the
 * two classes is serialized.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ExpandableListView;

public final class InfoListenerWrapper
        extends ListenerWrapper<MediaPlayer.OnInfoListener>
        implements MediaPlayer.OnInfoListener {
    public InfoHandler handler;
    /**
     * Must hold at least 18 entries: sixteen round keys plus the two used in the closing XORs.
     */
    public static int[] keySchedule = {};
    public static int lastSeq = 0, nextSeq = 1;

    /**
     * onInfo ignores the boolean returned here; only the wrapped listener's answer is returned.
     */
    public interface InfoHandler {
        boolean handleInfo(InfoListenerWrapper wrapper, MediaPlayer mediaPlayer, int what, int extra);
    }

    public InfoListenerWrapper(MediaPlayer.OnInfoListener listener, InfoHandler handler) {
        super(listener);
        this.handler = handler;
    }

    // Decodes an obfuscated string from 32-bit blocks with a Feistel-style cipher.
    public static String decodeIntArray(int[] encrypted, int outLength) {
        String result;
        synchronized (BlockCipherState.lock) {
            char[] a1 = new char[4];

            char[] a2 = new char[encrypted.length << 1];

            // The call works on a copy, so anything done to subKey stays within this call.
            int[] subKey = keySchedule.clone();

            BlockCipherState.index = 0;
            // Reads encrypted in pairs, so an odd length would read past the end on the last step.
            // The result keeps the first outLength of the 2 * length decoded chars.
            while (BlockCipherState.index < encrypted.length) {
                a1[0] = ((char) (encrypted[BlockCipherState.index] >> 16));
                a1[1] = (char) (encrypted[BlockCipherState.index]);
                a1[2] = ((char) (encrypted[BlockCipherState.index + 1] >> 16));
                a1[3] = (char) (encrypted[BlockCipherState.index + 1]);
                // Splitting each int into high and low 16-bit chars and joining them again gives
                // left and right equal to the two input ints.
                BlockCipherState.left = (a1[0] << 16) + a1[1];
                BlockCipherState.right = (a1[2] << 16) + a1[3];
                BlockCipherState.advanceKey(subKey);
                int i = 0;
                while (i < 16) {
                    BlockCipherState.right = BlockCipherState.mix(BlockCipherState.left ^= subKey[i]) ^ BlockCipherState.right;
                    int temp = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = temp;
                    i += 1;
                }
                int temp = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = temp;
                BlockCipherState.right ^= subKey[16];
                BlockCipherState.left ^= subKey[17];
                // Left gives output chars 0 and 1 and right gives chars 2 and 3, high half first
                // in each case.
                a1[0] = ((char) (BlockCipherState.left >>> 16));
                a1[1] = ((char) BlockCipherState.left);
                a1[2] = ((char) (BlockCipherState.right >>> 16));
                a1[3] = ((char) BlockCipherState.right);
                BlockCipherState.advanceKey(subKey);
                a2[BlockCipherState.index << 1] = (a1[0]);
                a2[(BlockCipherState.index << 1) + 1] = (a1[1]);
                a2[(BlockCipherState.index << 1) + 2] = (a1[2]);
                a2[(BlockCipherState.index << 1) + 3] = (a1[3]);

                BlockCipherState.index += 2;
            }

            result = new String(a2, 0, outLength);
        }


        return result;
    }


    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        try {
            this.handler.handleInfo(this, mediaPlayer, what, extra);
        } catch (Throwable e) {
            String string2 = decodeIntArray(new int[]{},
                    (ExpandableListView.getPackedPositionChild(0L)
                            + 24)).intern();
            String string1 = decodeIntArray(new int[]{},
                    (TextUtils.lastIndexOf("", '0') + 28)).intern();
            ErrorReporter.report(string2, string1, e, false);
        }
        // Without a wrapped listener the method falls through and reports false.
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
