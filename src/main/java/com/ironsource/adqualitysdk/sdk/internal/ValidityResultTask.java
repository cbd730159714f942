/*
 * Runs on the main thread and gives the expiry result computed by the owning ValidityCheckTask to
 * that task's callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class ValidityResultTask extends AbstractTask {
    public boolean result;
    public ValidityCheckTask owner;

    public ValidityResultTask(ValidityCheckTask task, boolean flag) {
        this.owner = task;
        this.result = flag;
    }

    @Override
    public final void run() {
        owner.callback.onResult(result);
    }
}
