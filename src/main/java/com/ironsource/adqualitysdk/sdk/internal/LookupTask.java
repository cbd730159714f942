/*
 * Reads one stored value on the background handler thread, then posts it to the main thread so the
 * StringCallback never runs on the storage thread.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class LookupTask extends AbstractTask {
    public ExpiringStorage expiringStorage;
    public String key;
    public final ExpiringStorage.StringCallback callback;

    public LookupTask(ExpiringStorage store, String key, ExpiringStorage.StringCallback callback) {
        this.expiringStorage = store;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String stored = expiringStorage.getStored(key);
        // The callback is reached through this task's field, so it must be non-null when the
        // result runs.
        ThreadUtils.runOnMainThread(new LookupResultTask(LookupTask.this, stored));
    }
}
