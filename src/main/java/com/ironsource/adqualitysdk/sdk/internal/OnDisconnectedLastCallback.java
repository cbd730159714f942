/*
 * Clears the receiver's connected flag first and then walks its listener snapshot, the reverse
 * order of the other disconnect task.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class OnDisconnectedLastCallback extends AbstractTask {

    public ReceiveTask task;

    public OnDisconnectedLastCallback(final ReceiveTask task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        ConnectivityReceiver.setConnectedState(task.receiver, false);
        task.receiver.dispatchListeners();
    }
}
