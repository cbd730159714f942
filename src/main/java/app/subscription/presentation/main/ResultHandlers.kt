package app.subscription.presentation.main

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.subscription.hideLoading
import com.innovation.gameofsongs.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError

// Results of the subscription screen's store calls; each first takes the loading indicator away.

private fun Fragment.showError() {
    Toast.makeText(context ?: return, R.string.error_dialog_msg_all, Toast.LENGTH_SHORT).show()
}

/** A restore that finds an active subscription closes the screen. */
class RestoreSuccessHandler(private val fragment: Fragment) : (CustomerInfo) -> Unit {
    override fun invoke(info: CustomerInfo) {
        fragment.hideLoading()
        if (info.activeSubscriptions.isNotEmpty()) fragment.activity?.finish()
    }
}

class RestoreErrorHandler(private val fragment: Fragment) : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        fragment.hideLoading()
        fragment.showError()
    }
}

/** With no current offering there is nothing to try or buy. */
class OfferingsSuccessHandler(private val fragment: Fragment) : (Offerings) -> Unit {
    override fun invoke(offerings: Offerings) {
        fragment.hideLoading()
        if (offerings.current == null) fragment.showError()
    }
}

class OfferingsErrorHandler(private val fragment: Fragment) : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        fragment.hideLoading()
        fragment.showError()
    }
}
