package com.ironsource.adqualitysdk.sdk.internal;

/** Holds the listener that a wrapper stands in front of. */
public interface ListenerHolder<T> {
    T getListener();
}
