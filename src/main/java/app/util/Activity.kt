/*
 * Runs a suspending network call in the activity's lifecycle scope and, when it throws, shows a
 * dialog that cannot be dismissed otherwise. Its retry button starts the same call again, and its
 * quit button finishes the activity.
 */
package app.util

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.DialogNoInternetBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

fun ComponentActivity.ensureNetworkOperationSuccess(
    networkOperationAction: suspend () -> Unit, onSuccess: (Unit) -> Unit
) {
    lifecycleScope.launch {
        // Every exception is caught here, not only connectivity ones. It is printed, then leads to
        // the dialog, while onSuccess receives the Unit result.
        runCatching { networkOperationAction.invoke() }
            .onSuccess(onSuccess)
            .onFailure(Throwable::printStackTrace)
            .onFailure {
                this@ensureNetworkOperationSuccess.showNoInternetConnectionDialog {
                    // Each retry launches a new coroutine with the same arguments, so repeated
                    // failures keep reopening the dialog.
                    ensureNetworkOperationSuccess(networkOperationAction, onSuccess)
                }
            }
    }
}

fun Activity.showNoInternetConnectionDialog(onRetry: (() -> Unit)?) {
    val binding = DialogNoInternetBinding.inflate(layoutInflater)
    // Because the dialog is not cancelable, the two buttons below are the only way out.
    val dialog = MaterialAlertDialogBuilder(this)
        .setCancelable(false)
        .setView(binding.root)
        .show()

    with(binding) {
        tryAgainButton.setOnClickListener { dialog.cancel(); onRetry?.invoke() }
        quitButton.setOnClickListener { dialog.cancel(); finish() }
    }
}
