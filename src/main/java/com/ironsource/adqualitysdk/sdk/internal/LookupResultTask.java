/*
 * Runs on the main thread and gives the looked-up value, possibly null, to the owning LookupTask's
 * callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class LookupResultTask extends AbstractTask {
    public LookupTask owner;
    public String value;

    public LookupResultTask(LookupTask task, String value) {
        this.owner = task;
        this.value = value;
    }

    @Override
    public final void run() {
        owner.callback.onResult(value);
    }
}
