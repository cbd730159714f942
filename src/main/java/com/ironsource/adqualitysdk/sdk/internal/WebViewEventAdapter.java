package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Adapter for view event callbacks on a WebView held by a View.
 */
public class WebViewEventAdapter implements ViewEventCallback<WebView, View> {

    @Override
    public void onViewShown(JSONObject viewData, WebView interaction, View container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewShownWithTarget(JSONObject viewData, WebView interaction, Object target,
            View container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewClicked(JSONObject viewData, WebView interaction, View container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewLoaded(JSONObject viewData, WebView interaction, View container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewLoadedWithTarget(JSONObject viewData, WebView interaction, Object target,
            View container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewFailed(JSONObject viewData, WebView interaction, View container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewFailedWithTarget(JSONObject viewData, WebView interaction, Object target,
            View container) {
        // base implementation do nothing.
    }

    @Override
    public void onViewClosed(JSONObject viewData, WebView interaction, View container) {
        // base implementation do nothing.
    }

}
