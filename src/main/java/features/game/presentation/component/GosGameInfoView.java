/*
 * A ConstraintLayout that inflates comp_game_info into itself and keeps a binding to its play
 * button, thumbnail and title and description text. The constructor looks up each child and throws
 * if one is absent. It then applies any gos* XML attributes through the same setters that callers
 * use later. After construction, each setter writes straight to one bound view. The action
 * listener is wrapped in ClickListenerAdapter before it is set as the play button's click
 * listener.
 */
package features.game.presentation.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.innovation.gameofsongs.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.game.databinding.CompGameInfoBinding;
import app.game.presentation.common.ClickListenerAdapter;

public final class GosGameInfoView extends ConstraintLayout {

    /**
     * Assigned once in the constructor before any setter runs; every setter reads its views from
     * here.
     */
    public final CompGameInfoBinding binding;

    /**
     * Passes 0 as the default style attribute, so only the XML attributes and theme apply; context
     * must be non-null.
     */
    public GosGameInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Attaches the layout's children to this view, which is why the findViewById calls below
        // can find them.
        ViewGroup.inflate(context, R.layout.comp_game_info, this);
        // missingId always names the view being checked, and each successful lookup moves it to
        // the next ID. If btnPlay and ivThumbnail are found but tvDescription is null, control
        // falls out with missingId equal to R.id.tvDescription, and that name appears in the
        // exception.
        int missingId = R.id.btnPlay;
        MaterialButton btnPlay = (MaterialButton) findViewById(R.id.btnPlay);
        if (btnPlay != null) {
            missingId = R.id.ivThumbnail;
            AppCompatImageView ivThumbnail = (AppCompatImageView) findViewById(R.id.ivThumbnail);
            if (ivThumbnail != null) {
                missingId = R.id.tvDescription;
                AppCompatTextView tvDescription = (AppCompatTextView) findViewById(R.id.tvDescription);
                if (tvDescription != null) {
                    missingId = R.id.tvTitle;
                    AppCompatTextView tvTitle = (AppCompatTextView) findViewById(R.id.tvTitle);
                    if (tvTitle != null) {
                        // The binding takes this view as its root plus the four children found
                        // above, in button, image, description, title order.
                        CompGameInfoBinding bind = new CompGameInfoBinding(this, btnPlay, ivThumbnail, tvDescription, tvTitle);
                        Intrinsics.checkNotNullExpressionValue(bind, "CompGameInfoBinding.bind(this)");
                        this.binding = bind;
                        // Indices below refer to the attributes of the GosGameInfoView styleable.
                        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.GosGameInfoView);
                        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…tyleable.GosGameInfoView)");
                        // An attribute that is not set leaves the layout's own value.
                        String string = obtainStyledAttributes.getString(R.styleable.GosGameInfoView_gosTitle);
                        if (string != null) {
                            Intrinsics.checkNotNullExpressionValue(string, "it");
                            setTitle(string);
                        }
                        String string2 = obtainStyledAttributes.getString(R.styleable.GosGameInfoView_gosDescription);
                        if (string2 != null) {
                            Intrinsics.checkNotNullExpressionValue(string2, "it");
                            setDescription(string2);
                        }
                        String string3 = obtainStyledAttributes.getString(R.styleable.GosGameInfoView_gosActionText);
                        if (string3 != null) {
                            Intrinsics.checkNotNullExpressionValue(string3, "it");
                            setActionText(string3);
                        }
                        Drawable drawable = obtainStyledAttributes.getDrawable(R.styleable.GosGameInfoView_gosActionIcon);
                        if (drawable != null) {
                            setActionIcon(drawable);
                        }
                        Drawable drawable2 = obtainStyledAttributes.getDrawable(R.styleable.GosGameInfoView_gosThumbnail);
                        if (drawable2 != null) {
                            setThumbnail(drawable2);
                        }
                        // Runs whether or not the attribute is present; when it is absent the
                        // fallback is the platform transparent colour.
                        setBackgroundColor(obtainStyledAttributes.getColor(R.styleable.GosGameInfoView_gosBackgroundColor, ContextCompat.getColor(getContext(), android.R.color.transparent)));
                        // Releases the TypedArray back to the system; every attribute must be read
                        // before this line because the array cannot be used afterwards.
                        obtainStyledAttributes.recycle();
                        // Returning here skips the throw below, which is reached only when one of
                        // the four lookups returned null.
                        return;
                    }
                }
            }
        }
        // Converts the ID to its full resource name, in package:id/entry form, so the message
        // identifies the missing view.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final AppCompatImageView getThumbnailImageView() {
        AppCompatImageView appCompatImageView = this.binding.ivThumbnail;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "binding.ivThumbnail");
        return appCompatImageView;
    }

    /**
     * The drawable goes to setIcon unchecked, so passing null removes the icon.
     */
    public final void setActionIcon(Drawable drawable) {
        MaterialButton materialButton = this.binding.btnPlay;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnPlay");
        materialButton.setIcon(drawable);
    }

    /**
     * Replaces any earlier click listener on the play button; a null listener fails the parameter
     * check.
     */
    public final void setActionListener(Function1<? super View, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.binding.btnPlay.setOnClickListener(new ClickListenerAdapter(listener));
    }

    /**
     * Null text fails the parameter check, and the error names the parameter title here and in
     * setDescription.
     */
    public final void setActionText(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "title");
        Button button = this.binding.btnPlay;
        Intrinsics.checkNotNullExpressionValue(button, "binding.btnPlay");
        button.setText(charSequence);
    }

    public final void setDescription(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "title");
        TextView textView = this.binding.tvDescription;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvDescription");
        textView.setText(charSequence);
    }

    /**
     * No null check, so a null drawable clears the thumbnail image.
     */
    public final void setThumbnail(Drawable drawable) {
        this.binding.ivThumbnail.setImageDrawable(drawable);
    }

    public final void setTitle(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "title");
        TextView textView = this.binding.tvTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitle");
        textView.setText(charSequence);
    }
}
