/*
 * Runs tasks on a JS thread, dispatches events with string or map payloads, and executes scripts.
 */
package com.welvolia.mep.gamesdk;

import java.util.Map;

public interface JavascriptBridge {
    void runOnJsThread(Runnable runnable);
    void dispatchEventJS(String event, String payload);
    void dispatchEventJS(String event, Map<String, Object> paramsMap);
    void executeJs(final String script);
}
