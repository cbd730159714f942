// Stand-in for RevenueCat's listener conversions (com.revenuecat.purchases): see Purchases.kt.
// Nothing is bought through the stand-in: a restore finds no purchase and there is no offering to
// buy. Results come on the main thread after the call returns, as the SDK delivers them.
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    Handler(Looper.getMainLooper()).post { onSuccess(CustomerInfo(emptySet())) }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    Handler(Looper.getMainLooper()).post { onSuccess(Offerings(null)) }
}
