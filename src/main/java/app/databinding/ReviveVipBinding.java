/*
 * Builds or attaches to the VIP revive layout and exposes typed references to its root and six
 * child views. inflate creates the tree from view_revive_vip and passes it to bind. bind resolves
 * each child by ID in a fixed order and stops at the first one absent. A returned binding
 * therefore has all fields non-null, and every reference is final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.welvolia.gameofsongs.domain.view.ProgressView;
import com.innovation.gameofsongs.R;
import views.ViewFinder;

/**
 * A view binding for the {@code view_revive_vip} layout.
 */
public final class ReviveVipBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView btnContinue;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final TextView textCountDown;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textRevive;

  @NonNull
  public final TextView textReviveCount;

  /**
   * Assigns references as passed; bind is the path that checks them first.
   */
  public ReviveVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView btnContinue, @NonNull ProgressView progress,
      @NonNull TextView textCountDown, @NonNull TextView textEnd, @NonNull TextView textRevive,
      @NonNull TextView textReviveCount) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.progress = progress;
    this.textCountDown = textCountDown;
    this.textEnd = textEnd;
    this.textRevive = textRevive;
    this.textReviveCount = textReviveCount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviveVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static ReviveVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses parent only for layout params; the root joins parent
    // only through the addView below.
    View root = inflater.inflate(R.layout.view_revive_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child fails with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ReviveVipBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // Each break exits here with id naming the first missing child; later lookups are then
    // skipped.
    missingId: {
      id = R.id.btnContinue;
      LottieAnimationView btnContinue = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = (ProgressView) ViewFinder.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textCountDown;
      TextView textCountDown = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textCountDown == null) {
        break missingId;
      }

      id = R.id.textEnd;
      TextView textEnd = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.textRevive;
      TextView textRevive = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textRevive == null) {
        break missingId;
      }

      id = R.id.textReviveCount;
      TextView textReviveCount = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textReviveCount == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ReviveVipBinding((ConstraintLayout) rootView, btnContinue, progress,
          textCountDown, textEnd, textRevive, textReviveCount);
    }
    // Example: if textEnd is absent, btnContinue, progress and textCountDown were found, id is
    // R.id.textEnd, and the thrown message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
