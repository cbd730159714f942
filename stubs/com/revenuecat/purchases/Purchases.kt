// Stand-in for RevenueCat's Purchases SDK (com.revenuecat.purchases): no store and no network here,
// so nothing is ever purchased. Only the members the app calls.
package com.revenuecat.purchases

class CustomerInfo(val activeSubscriptions: Set<String>)

class Offering

class Offerings(val current: Offering?)

class PurchasesError(val message: String)

class Purchases {
    companion object {
        val sharedInstance by lazy { Purchases() }
    }
}
