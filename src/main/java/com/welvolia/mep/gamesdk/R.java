package com.welvolia.mep.gamesdk;

public final class R {
    private R() {
    }
}
