package com.welvolia.mep.cocos3;

public final class R {
    private R() {
    }
}
