/*
 * Background half of checkExpiredAsync: runs isExpired on the storage handler thread and posts the
 * boolean to the main thread, where ValidityResultTask calls the callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class ValidityCheckTask extends AbstractTask {
    public ExpiringStorage expiringStorage;
    public String key;
    /**
     * Holds the maximum age passed to checkExpiredAsync, not the entry's current age.
     */
    public long age;

    public final ExpiringStorage.BooleanCallback callback;

    public ValidityCheckTask(ExpiringStorage store, String key, long age, ExpiringStorage.BooleanCallback callback) {
        this.expiringStorage = store;
        this.key = key;
        this.age = age;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean expired = expiringStorage.isExpired(key, age);
        ThreadUtils.runOnMainThread(new ValidityResultTask(ValidityCheckTask.this, expired));
    }
}
