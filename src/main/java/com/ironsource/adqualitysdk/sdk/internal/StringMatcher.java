package com.ironsource.adqualitysdk.sdk.internal;

public final class StringMatcher implements NodeMatcher {
    @Override
    public final boolean matches(Node node) {
        return node.getValue() instanceof String;
    }
}
