/*
 * Opens the subscription activity from the given context over the current screen; Java callers
 * reach this function through the CommonUtils class.
 */
@file:JvmName("CommonUtils")
@file:JvmMultifileClass

package app.common

import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import features.subscription.presentation.main.SubscriptionActivity

/** Shows the subscription offer, over the current screen. */
fun openSubscription(nav: NavController, context: Context) {
    context.startActivity(Intent(context, SubscriptionActivity::class.java))
}
