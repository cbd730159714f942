/*
 * When flushed, runs every task queued on the tracker and leaves its pending queue empty.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public final class PendingFlusher implements FlushListener {
    public EventTracker2 tracker;

    public PendingFlusher(EventTracker2 eventTracker) {
        this.tracker = eventTracker;
    }

    @Override
    public final void flush() {
        final List<Runnable> tasks;
        synchronized (this) {
            // The list is copied and cleared under the lock, and the tasks run outside it; tasks
            // queued while they run wait for the next flush.
            tasks = new ArrayList<>(EventTracker2.getPendingTasks(tracker));
            EventTracker2.getPendingTasks(tracker).clear();
        }
        for (Runnable runnable : tasks) {
            runnable.run();
        }
    }
}
