package com.welvolia.mep.presentation.activity;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.internal.Ref;

import screen.ScreenType;

/**
 * Sets the mediator to the resumed fragment's screen type, or to the global one while no fragment
 * gives its own.
 */
final class ScreenTypeUpdate implements Runnable {
    private final MediatorLiveData<ScreenType> mediator;
    private final Ref.ObjectRef<ScreenType> lastFragmentType;
    private final Ref.ObjectRef<ScreenType> lastScreenType;

    ScreenTypeUpdate(MediatorLiveData<ScreenType> mediator, Ref.ObjectRef<ScreenType> lastFragmentType,
                     Ref.ObjectRef<ScreenType> lastScreenType, Object initializer) {
        this.mediator = mediator;
        this.lastFragmentType = lastFragmentType;
        this.lastScreenType = lastScreenType;
    }

    @Override
    public void run() {
        ScreenType type = lastFragmentType.element != null ? lastFragmentType.element : lastScreenType.element;
        mediator.setValue(type);
    }
}
