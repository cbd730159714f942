/*
 * Binds the dialog_alert layout to typed references for its root, two buttons, a description, a
 * Lottie animation view and a title. Either inflate overload ends in bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws, naming the first view it
 * could not find. The fields are final and set once by the constructor, so a binding holds the
 * views of one inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.innovation.gameofsongs.R;
import views.ViewFinder;

public final class DialogAlertBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView description;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final TextView title;

  public DialogAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull Button button, @NonNull TextView description, @NonNull LottieAnimationView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.button = button;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left off here because inflate would then return the parent rather than the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first view that is missing
    int id;
    missingId: {
      id = R.id.backButton;
      Button backButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewFinder.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.icon;
      LottieAnimationView icon = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top element is another class fails
      // here with a ClassCastException rather than with the missing-view message.
      return new DialogAlertBinding((ConstraintLayout) rootView, backButton, button, description,
          icon, title);
    }
    // Reached only through a break. getResourceName turns the last id tried into a name of the
    // form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
