/*
 * Runnable task that, when run, hands its stored message to the response callback, which must be
 * non-null by then.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class CallbackPostTask extends AbstractTask {
    public ResponseCallback callback;

    public String message;

    public CallbackPostTask(ResponseCallback callback, String ignoredValue, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        callback.onResult(message);
    }
}
