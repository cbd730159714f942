/*
 * Shared monitor and loop index for InneractiveProvider's string decoder.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class DecoderLock {
    public final static Object lock = new Object();
    public static int index = 0;
}
