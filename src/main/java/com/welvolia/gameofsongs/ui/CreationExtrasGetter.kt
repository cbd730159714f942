/*
 * Supplies view model creation extras: the given provider is used when present, and the activity's
 * default extras otherwise.
 */
package com.welvolia.gameofsongs.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(
    private val extrasProvider: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
}
