/*
 * Handles a lost connection by walking the receiver's listener snapshot first and only afterwards
 * clearing its connected flag.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class OnDisconnectedCallback extends AbstractTask {

    public ReceiveTask task;

    public OnDisconnectedCallback(final ReceiveTask task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        task.receiver.dispatchListeners();
        ConnectivityReceiver.setConnectedState(task.receiver, false);
    }
}
