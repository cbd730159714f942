/*
 * Zero-argument function that builds a new, empty MutableLiveData on each invoke, with two shared
 * instances chosen by type for the view model's lazy fragment and screen-type holders.
 */
package com.welvolia.mep.presentation.activity;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveDataFactory extends Lambda implements Function0 {
    public static final LiveDataFactory fragmentLiveDataFactory = new LiveDataFactory(1);
    public static final LiveDataFactory screenTypeLiveDataFactory = new LiveDataFactory(0);
    public  final int type;

    public LiveDataFactory(int type) {
        super(0);
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Types 0 and 1 both return a MutableLiveData with no value set; any other type reaches
        // throw null, which raises a NullPointerException.
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                return new MutableLiveData();
            }
            throw null;
        }
        return new MutableLiveData();
    }
}
