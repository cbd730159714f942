/*
 * Builds or attaches to the revive-screen layout and exposes typed references to its root and ten
 * named child fields. inflate creates the tree from view_revive and hands it to bind, which looks
 * up nine children by ID in a fixed order and stops at the first one absent. contentLayout is not
 * looked up: it is the root view itself, so the two fields always refer to the same object. A
 * returned binding has no null fields, and every reference is final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.welvolia.gameofsongs.domain.view.ProgressView;
import com.innovation.gameofsongs.R;
import views.ViewFinder;

/**
 * A view binding for the {@code view_revive} layout.
 */
public final class ReviveBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LottieAnimationView btnContinue;

  @NonNull
  public final LottieAnimationView btnUpgradeVip;

  @NonNull
  public final CardView card;

  /**
   * Holds the root cast to ConstraintLayout, the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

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
   * Takes references as given; only bind guarantees they are non-null and that contentLayout
   * matches rootView.
   */
  public ReviveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull LottieAnimationView btnContinue,
      @NonNull LottieAnimationView btnUpgradeVip, @NonNull CardView card,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressView progress,
      @NonNull TextView textCountDown, @NonNull TextView textEnd, @NonNull TextView textRevive,
      @NonNull TextView textReviveCount) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnContinue = btnContinue;
    this.btnUpgradeVip = btnUpgradeVip;
    this.card = card;
    this.contentLayout = contentLayout;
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
  public static ReviveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws from addView, so a parent is required in that
   * case.
   */
  @NonNull
  public static ReviveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; it is attached explicitly below.
    View root = inflater.inflate(R.layout.view_revive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so a failed lookup leaves the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ReviveBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // Every break leaves id set to the missing view's ID; a successful pass returns from inside
    // the block.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      LottieAnimationView btnContinue = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnUpgradeVip;
      LottieAnimationView btnUpgradeVip = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (btnUpgradeVip == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = (CardView) ViewFinder.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // Set without a lookup or null check, so this step can never trigger the missing-view exit;
      // a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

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

      // Reached only after all nine lookups succeed; the root is passed both as rootView and as
      // contentLayout.
      return new ReviveBinding((ConstraintLayout) rootView, bannerContainer, btnContinue,
          btnUpgradeVip, card, contentLayout, progress, textCountDown, textEnd, textRevive,
          textReviveCount);
    }
    // Example: if btnUpgradeVip is absent, the two earlier lookups succeeded, id is
    // R.id.btnUpgradeVip, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
