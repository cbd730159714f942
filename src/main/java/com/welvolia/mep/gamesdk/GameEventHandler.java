/*
 * Receives named game events with string payloads, and custom actions with an id and JSON
 * parameters.
 */
package com.welvolia.mep.gamesdk;

import org.json.JSONObject;

public interface GameEventHandler {
    boolean onGameEvent(String action, String payload);

    boolean onCustomAction(String action,
                           int id,
                           JSONObject params);
}
