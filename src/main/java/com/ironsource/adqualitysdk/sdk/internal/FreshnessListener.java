/*
 * Receives the result of a storage age check and, only when the entry is expired and a session is
 * active, passes the event on to EventData for sending.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class FreshnessListener implements ExpiringStorage.BooleanCallback {

    public final EventTracker2 tracker;
    public String key;
    public Event event;
    public String name;
    public ResponseCallback callback;

    public FreshnessListener(EventTracker2 tracker, String key, Event event, String name, ResponseCallback callback) {
        this.tracker = tracker;
        this.key = key;
        this.event = event;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean expired) {
        // If either condition fails, the event is dropped with no call to the response callback.
        if (SessionManager.getInstance().isSessionActive() && expired) {
            EventData.dispatch(new ReadyWrapper(this), key, event, name, callback);
        }
    }
}
