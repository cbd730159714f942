package com.welvolia.mep.musicplayer;

public final class R {
    private R() {
    }
}
