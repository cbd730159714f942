/*
 * Zero-argument function used as a lazy initializer: each invoke builds a new MutableLiveData
 * holding Boolean.FALSE, and the shared static instance is what MainActivityViewModel hands to
 * LazyKt.lazy.
 */
package com.welvolia.mep.presentation.activity;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BooleanLiveDataFactory extends Lambda implements Function0 {
    public static final BooleanLiveDataFactory booleanLiveDataFactory = new BooleanLiveDataFactory();

    public BooleanLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData(Boolean.FALSE);
    }
}
