/*
 * Keeps the host's scheduler in step with the controller state each time execute runs. A disabled
 * state cancels the scheduler, and an enabled state schedules it only when the host reports it is
 * not already scheduled.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class AdQualityEventTask extends AbstractTask {
    public SessionManager.AdQualityTaskHost host;

    public AdQualityEventTask(SessionManager.AdQualityTaskHost adQualityTaskHost) {
        this.host = adQualityTaskHost;
    }

    @Override
    public final void execute() {
        if (!this.host.getController().getState().isEnabled()) {
            SessionManager.AdQualityTaskHost.getScheduler(this.host).cancel();
        } else if (!this.host.isScheduled()) {
            SessionManager.AdQualityTaskHost.getScheduler(this.host).schedule();
        }
    }
}
