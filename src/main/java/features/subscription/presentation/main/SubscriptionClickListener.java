/*
 * Handles clicks on the subscription screen by position: 0 presses back on the host activity, 1
 * shows loading and restores purchases, 2 shows loading and fetches offerings, 3 opens the privacy
 * policy page and 4 the terms page, each through the owning SubscriptionFragment. The restore and
 * offerings results go to handler objects built around that fragment.
 */
package features.subscription.presentation.main;

import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.innovation.gameofsongs.R;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Purchases;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import common.ViewExtensions;

import app.subscription.FragmentExtensions;
import app.subscription.presentation.main.OfferingsErrorHandler;
import app.subscription.presentation.main.OfferingsSuccessHandler;
import app.subscription.presentation.main.RestoreErrorHandler;
import app.subscription.presentation.main.RestoreSuccessHandler;

// Shared click handler of the subscription screen; position selects the action
public final class SubscriptionClickListener implements View.OnClickListener {
    /**
     * Cast to SubscriptionFragment in every branch, so an owner of any other type fails with
     * ClassCastException on click.
     */
    public final Object owner;
    public final int position;

    public SubscriptionClickListener(int position, Object owner) {
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        if (i == 0) {
            ComponentActivity activity = ((SubscriptionFragment) this.owner).getActivity();
            // getActivity returns null when the fragment is not attached, and the click is then
            // ignored.
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (i == 1) {
            SubscriptionFragment receiver = (SubscriptionFragment) this.owner;
            int i2 = SubscriptionFragment.INITIAL_VALUE;
            Objects.requireNonNull(receiver);
            // Loading is shown before the asynchronous call; restorePurchasesWith on the shared
            // Purchases instance reports to the error handler or the success handler, both built
            // around this fragment.
            FragmentExtensions.showLoading(receiver);
            ListenerConversionsKt.restorePurchasesWith(Purchases.Companion.getSharedInstance(), new RestoreErrorHandler(receiver), new RestoreSuccessHandler(receiver));
        } else if (i == 2) {
            SubscriptionFragment receiver2 = (SubscriptionFragment) this.owner;
            int i3 = SubscriptionFragment.INITIAL_VALUE;
            Objects.requireNonNull(receiver2);
            FragmentExtensions.showLoading(receiver2);
            // Same pattern as position 1, but getOfferingsWith fetches the available offerings
            // instead.
            ListenerConversionsKt.getOfferingsWith(Purchases.Companion.getSharedInstance(), new OfferingsErrorHandler(receiver2), new OfferingsSuccessHandler(receiver2));
        } else if (i == 3) {
            // requireContext throws IllegalStateException when the fragment is detached, unlike
            // the back branch, which checks for null.
            Context requireContext = ((SubscriptionFragment) this.owner).requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            Intrinsics.checkNotNullParameter(requireContext, "$this$openPrivacyPolicy");
            ViewExtensions.openUrl(requireContext, "https://publisher.example/privacy-policy", R.string.error_dialog_msg_all);
        } else if (i == 4) {
            Context requireContext2 = ((SubscriptionFragment) this.owner).requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            Intrinsics.checkNotNullParameter(requireContext2, "$this$openTermsAndConditions");
            ViewExtensions.openUrl(requireContext2, "https://publisher.example/terms-and-conditions", R.string.error_dialog_msg_all);
        } else {
            // Unknown position
            throw null;
        }
    }
}
