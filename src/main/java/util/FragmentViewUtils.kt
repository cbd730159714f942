/*
 * Static helpers merged into the Java class ViewUtils: the view-lifecycle scope of a fragment, a
 * click listener built from a lambda, and launching a coroutine.
 */
@file:JvmName("ViewUtils")
@file:JvmMultifileClass

package util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Throws if called while the fragment has no view, since viewLifecycleOwner needs one.
 */
fun lifecycleScope(fragment: Fragment): LifecycleCoroutineScope = fragment.viewLifecycleOwner.lifecycleScope

fun setOnClick(view: View, onClick: () -> Unit) = view.setOnClickListener { onClick() }

fun launch(scope: CoroutineScope, block: suspend (CoroutineScope) -> Unit): Job = scope.launch { block(this) }
