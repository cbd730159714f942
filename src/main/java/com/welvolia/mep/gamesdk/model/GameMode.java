/*
 * Game modes, each carrying a fixed lowercase-initial string that getValue() returns.
 */
package com.welvolia.mep.gamesdk.model;

public enum GameMode {
    Single("single"),
    Onboarding("onboarding"),
    NoSongList("nonSongList");

    private final String value;

    GameMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }


}
