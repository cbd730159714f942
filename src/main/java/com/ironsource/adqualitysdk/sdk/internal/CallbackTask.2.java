package com.ironsource.adqualitysdk.sdk.internal;

public final class CallbackTask extends AbstractTask {

    public CallbackTask(ExpiringStorage.CompletionCallback cb) {
    }

    @Override
    public final void run() {
    }
}
