package com.welvolia.mep.presentation.activity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Ref;

/** Keeps the last value of one source of the screen-type mediator and runs its update. */
final class LastValueObserver<T> implements Observer<T> {
    private final Ref.ObjectRef<T> lastValue;
    private final ScreenTypeUpdate onUpdate;

    LastValueObserver(int source, Ref.ObjectRef<T> lastValue, ScreenTypeUpdate onUpdate) {
        this.lastValue = lastValue;
        this.onUpdate = onUpdate;
    }

    @Override
    public void onChanged(T value) {
        lastValue.element = value;
        onUpdate.run();
    }
}
