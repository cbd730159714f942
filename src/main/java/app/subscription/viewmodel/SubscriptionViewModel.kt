/*
 * A ViewModel for the subscription screens that holds no state or logic.
 */
package app.subscription.viewmodel

import androidx.lifecycle.ViewModel

class SubscriptionViewModel : ViewModel()
