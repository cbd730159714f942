package com.welvolia.mep.cocos2;

public final class R {
    private R() {
    }
}
