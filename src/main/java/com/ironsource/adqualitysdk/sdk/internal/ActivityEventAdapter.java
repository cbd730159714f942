package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

/**
 * Adapter for view event callbacks on a View held by an Activity.
 */
public class ActivityEventAdapter implements ViewEventCallback<View, Activity> {

    @Override
    public void onViewShown(JSONObject viewData, View interaction, Activity container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewShownWithTarget(JSONObject viewData, View interaction, Object target,
            Activity container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewClicked(JSONObject viewData, View interaction, Activity container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewLoaded(JSONObject viewData, View interaction, Activity container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewLoadedWithTarget(JSONObject viewData, View interaction, Object target,
            Activity container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewFailed(JSONObject viewData, View interaction, Activity container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewFailedWithTarget(JSONObject viewData, View interaction, Object target,
            Activity container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewClosed(JSONObject viewData, View interaction, Activity container) {
        // base implementation do nothing.
    }

}
