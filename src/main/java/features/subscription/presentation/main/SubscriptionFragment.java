/*
 * Binds the subscription screen's views and wires the clickable ones. onViewCreated looks up
 * fifteen views in a nested chain; the first missing one ends the chain and raises a
 * NullPointerException naming it. When all are present, the close, restore, try, privacy policy
 * and terms views each get a SubscriptionClickListener with a position from 0 to 4 and this
 * fragment as owner, and that listener casts the owner back to run the matching action.
 */
package features.subscription.presentation.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.innovation.gameofsongs.R;

import kotlin.jvm.internal.Intrinsics;

import app.subscription.viewmodel.SubscriptionViewModel;
import app.subscription.presentation.main.BaseFragment;

public final class SubscriptionFragment extends BaseFragment {
    public static final int INITIAL_VALUE = 0;

    public SubscriptionViewModel viewModel;

    /**
     * Passes the fragment_subscription layout resource to BaseFragment; onViewCreated requires
     * that layout to hold every looked-up ID.
     */
    public SubscriptionFragment() {
        super(R.layout.fragment_subscription);
    }

    @Override
    public void onViewCreated(View _view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(_view, "view");
        // i is set to each ID just before its lookup, so when a lookup returns null, i still names
        // that view for the message at the end.
        int i = R.id.btnClose;
        ImageView btnClose = (ImageView) _view.findViewById(R.id.btnClose);
        if (btnClose != null) {
            i = R.id.btnRestorePurchase;
            TextView btnRestorePurchase = (TextView) _view.findViewById(R.id.btnRestorePurchase);
            if (btnRestorePurchase != null) {
                i = R.id.btnTry;
                // btnTry is looked up as a LinearLayout; if the layout declares it as another view
                // type, this cast throws ClassCastException instead of the missing-view error.
                LinearLayout btnTry = (LinearLayout) _view.findViewById(R.id.btnTry);
                if (btnTry != null) {
                    i = R.id.imgCrownWithStar;
                    ImageView imgCrownWithStar = (ImageView) _view.findViewById(R.id.imgCrownWithStar);
                    if (imgCrownWithStar != null) {
                        i = R.id.imgTitle;
                        ImageView imgTtile = (ImageView) _view.findViewById(R.id.imgTitle);
                        if (imgTtile != null) {
                            i = R.id.txtDetail1;
                            TextView txtDetail1 = (TextView) _view.findViewById(R.id.txtDetail1);
                            if (txtDetail1 != null) {
                                i = R.id.txtDetail2;
                                TextView txtDetail2 = (TextView) _view.findViewById(R.id.txtDetail2);
                                if (txtDetail2 != null) {
                                    // The detail texts are checked in order from 1 to 7, so only
                                    // the lowest-numbered missing one is reported.
                                    i = R.id.txtDetail3;
                                    TextView txtDetail3 = (TextView) _view.findViewById(R.id.txtDetail3);
                                    if (txtDetail3 != null) {
                                        i = R.id.txtDetail4;
                                        TextView txtDetail4 = (TextView) _view.findViewById(R.id.txtDetail4);
                                        if (txtDetail4 != null) {
                                            i = R.id.txtDetail5;
                                            TextView txtDetail5 = (TextView) _view.findViewById(R.id.txtDetail5);
                                            if (txtDetail5 != null) {
                                                i = R.id.txtDetail6;
                                                TextView txtDetail6 = (TextView) _view.findViewById(R.id.txtDetail6);
                                                if (txtDetail6 != null) {
                                                    i = R.id.txtDetail7;
                                                    TextView txtDetail7 = (TextView) _view.findViewById(R.id.txtDetail7);
                                                    if (txtDetail7 != null) {
                                                        i = R.id.txtPrivacyPolicy;
                                                        TextView txtPrivacyPolicy = (TextView) _view.findViewById(R.id.txtPrivacyPolicy);
                                                        if (txtPrivacyPolicy != null) {
                                                            i = R.id.txtTermOfService;
                                                            TextView txtTermOfService = (TextView) _view.findViewById(R.id.txtTermOfService);
                                                            if (txtTermOfService != null) {
                                                                i = R.id.txtTitle;
                                                                TextView textView = (TextView) _view.findViewById(R.id.txtTitle);
                                                                if (textView != null) {
                                                                    // The root view must be a FrameLayout
                                                                    FrameLayout root = (FrameLayout) _view;
                                                                    // Position 0 makes the host activity handle back,
                                                                    // which does nothing if the fragment is detached at
                                                                    // click time.
                                                                    btnClose.setOnClickListener(new SubscriptionClickListener(0, this));
                                                                    // Positions 1 and 2 show loading and start a
                                                                    // purchase restore or an offerings fetch on the
                                                                    // shared Purchases instance.
                                                                    btnRestorePurchase.setOnClickListener(new SubscriptionClickListener(1, this));
                                                                    btnTry.setOnClickListener(new SubscriptionClickListener(2, this));
                                                                    // Positions 3 and 4 open the privacy policy and
                                                                    // terms pages, each passing the string resource
                                                                    // error_dialog_msg_all along with the address.
                                                                    txtPrivacyPolicy.setOnClickListener(new SubscriptionClickListener(3, this));
                                                                    txtTermOfService.setOnClickListener(new SubscriptionClickListener(4, this));
                                                                    // Returning here skips the exception below, which is
                                                                    // reached only when one of the lookups failed.
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its full package:type/name form for the
        // exception message.
        String resourceName = _view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
