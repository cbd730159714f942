/*
 * Marks the task's receiver connected and then calls onConnected on its listeners, so a listener
 * calling isConnected reads true.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class OnConnectedCallback extends AbstractTask {

    public ReceiveTask task;

    public OnConnectedCallback(final ReceiveTask task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        ConnectivityReceiver.setConnectedState(task.receiver, true);
        task.receiver.notifyListeners();
    }
}
