/*
 * Custom horizontal LinearLayout for the free-trial button: its constructor inflates
 * view_free_trial_button into itself, checks that the image and text children exist, keeps their
 * binding and sets up a top-edge translation through ViewExtensions.animateTranslation.
 */
package features.subscription.presentation.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.innovation.gameofsongs.R;

import insets.Edge;
import insets.UpdateMode;

import kotlin.jvm.internal.Intrinsics;

import common.ViewExtensions;

import app.subscription.databinding.ViewFreeTrialButtonBinding;

public final class FreeTrialButton extends LinearLayout {
    public static final int INITIAL_VALUE = 0;

    public final ViewFreeTrialButtonBinding binding;

    public FreeTrialButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Orientation 0 is LinearLayout.HORIZONTAL, so the inflated image and text sit side by
        // side.
        setOrientation(0);
        ViewExtensions.initialize(this);
        View.inflate(context, R.layout.view_free_trial_button, this);
        // i holds the ID being looked up, so a missing btn_image or btn_text is named in the
        // NullPointerException at the end.
        int i = R.id.btn_image;
        ImageView btnImage = (ImageView) findViewById(R.id.btn_image);
        if (btnImage != null) {
            i = R.id.btn_text;
            TextView btnText = (TextView) findViewById(R.id.btn_text);
            if (btnText != null) {
                ViewFreeTrialButtonBinding freeTrialButtonBinding = new ViewFreeTrialButtonBinding(this, btnImage, btnText);
                Intrinsics.checkNotNullExpressionValue(freeTrialButtonBinding, "ViewFreeTrialButtonBinding.bind(this)");
                // binding is final and is assigned only on this path; every other path throws
                // before the constructor finishes.
                this.binding = freeTrialButtonBinding;
                ViewExtensions.animateTranslation(this, new Edge[]{Edge.Top}, false, UpdateMode.UpdateTranslationHalf);
                return;
            }
        }
        String resourceName = getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public enum Action {OpenSubscriptionScreen}
}
