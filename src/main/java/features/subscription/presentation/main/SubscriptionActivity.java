/*
 * Hosts the subscription screen: after BaseActivity's onCreate it sets activity_subscription as
 * the content view.
 */
package features.subscription.presentation.main;

import android.os.Bundle;

import com.innovation.gameofsongs.R;

import app.subscription.presentation.main.BaseActivity;

public final class SubscriptionActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscription);
    }
}
