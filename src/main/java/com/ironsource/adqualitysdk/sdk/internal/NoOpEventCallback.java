/*
 * Implements every ViewEventCallback method with an empty body, so it ends a BaseEventReporter
 * chain: events forwarded to it are dropped, and their JSON is left untouched.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * Implements the raw interface type, so one class fits any reporter's K and T arguments.
 */
public final class NoOpEventCallback implements ViewEventCallback {
    @Override
    public final void onViewShown(JSONObject json, Object interaction, Object container) {
    }

    @Override
    public final void onViewClosed(JSONObject json, Object interaction, Object container) {
    }

    @Override
    public final void onViewClicked(JSONObject json, Object interaction, Object container) {
    }

    @Override
    public final void onViewLoaded(JSONObject json, Object interaction, Object container) {
    }

    @Override
    public final void onViewFailed(JSONObject json, Object interaction, Object container) {
    }

    @Override
    public final void onViewFailedWithTarget(JSONObject json, Object interaction, Object target, Object container) {
    }

    @Override
    public final void onViewLoadedWithTarget(JSONObject json, Object interaction, Object target, Object container) {
    }

    @Override
    public final void onViewShownWithTarget(JSONObject json, Object interaction, Object target, Object container) {
    }
}
