/*
 * Waits for the tracker to report ready, then sends its stored event with the original callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class ReadyListener implements Listener {
    public ReadyWrapper owner;
    public Event event;
    public ResponseCallback callback;

    public ReadyListener(ReadyWrapper wrapper, Event eventData, ResponseCallback callback) {
        this.owner = wrapper;
        this.event = eventData;
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        // Removing itself before sending means this listener fires at most once, even if the
        // registry signals ready again later.
        EventTracker2.getReadyRegistry(owner.listener.tracker).getListeners().remove(this);
        EventTracker2.sendEvent(owner.listener.tracker, event, callback);
    }
}
