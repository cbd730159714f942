/*
 * Holds the listener given at construction and returns it through getListener.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public class ListenerWrapper<T> implements ListenerHolder<T> {
    public T listener;

    public ListenerWrapper(T listener) {
        this.listener = listener;
    }

    @Override
    public final T getListener() {
        return this.listener;
    }
}
