package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

/**
 * Callback for view lifecycle events.
 */
public interface ViewEventCallback<K, T> {

    /**
     * Called when the view is shown.
     */
    void onViewShown(JSONObject viewData, K interaction, T container);

    /**
     * Called when the view is shown with a target.
     */
    void onViewShownWithTarget(JSONObject viewData, K interaction, Object target, T container);

    /**
     * Called when the view is clicked.
     */
    void onViewClicked(JSONObject viewData, K interaction, T container);

    /**
     * Called when the view is loaded.
     */
    void onViewLoaded(JSONObject viewData, K interaction, T container);

    /**
     * Called when the view is loaded with a target.
     */
    void onViewLoadedWithTarget(JSONObject viewData, K interaction, Object target, T container);

    /**
     * Called when the view failed.
     */
    void onViewFailed(JSONObject viewData, K interaction, T container);

    /**
     * Called when the view failed with a target.
     */
    void onViewFailedWithTarget(JSONObject viewData, K interaction, Object target, T container);

    /**
     * Called when the view is closed.
     */
    void onViewClosed(JSONObject viewData, K interaction, T container);

}
