package com.welvolia.mep.presentation.app

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Injects GosApplication from GosApp's singleton component, which it builds for itself. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface GosApplicationInjector {
    fun inject(app: GosApplication)
}
