package com.welvolia.mep.presentation.activity;

import h0.r.j0_2;

import r0.u.b.a;
import r0.u.c.k;

public final class BooleanLiveDataFactory extends k implements a {
    public static final BooleanLiveDataFactory booleanLiveDataFactory = new BooleanLiveDataFactory();

    public BooleanLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Starts at Boolean.FALSE rather than empty, with a new instance per call.
        return new j0_2(Boolean.FALSE);
    }
}
