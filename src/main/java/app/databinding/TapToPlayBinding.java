/*
 * Builds or attaches to the tap-to-play layout and exposes typed references to its root and six
 * child views. inflate creates the tree from view_tap_to_play and passes it to bind. bind resolves
 * each child by ID in a fixed order, throwing at the first one absent. So every field of a
 * returned binding is non-null, and all references are final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.innovation.gameofsongs.R;
import views.ViewFinder;

/**
 * A view binding for the {@code view_tap_to_play} layout.
 */
public final class TapToPlayBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView gameIcon;

  @NonNull
  public final TextView gameVersion;

  @NonNull
  public final TextView pauseText;

  @NonNull
  public final AppCompatButton quitButton;

  @NonNull
  public final AppCompatButton resumeButton;

  @NonNull
  public final MaterialButton selectGameButton;

  /**
   * Stores references unchecked; bind guarantees non-null values before calling this.
   */
  public TapToPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView gameIcon, @NonNull TextView gameVersion,
      @NonNull TextView pauseText, @NonNull AppCompatButton quitButton,
      @NonNull AppCompatButton resumeButton, @NonNull MaterialButton selectGameButton) {
    this.rootView = rootView;
    this.gameIcon = gameIcon;
    this.gameVersion = gameVersion;
    this.pauseText = pauseText;
    this.quitButton = quitButton;
    this.resumeButton = resumeButton;
    this.selectGameButton = selectGameButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and without container layout params.
   */
  @NonNull
  public static TapToPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: with attachToParent true, parent must be non-null since addView is called on it.
   */
  @NonNull
  public static TapToPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent here only supplies layout params; attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.view_tap_to_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows any attach, so a lookup failure leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static TapToPlayBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // Breaking out leaves id holding the first missing child's ID; normal completion returns
    // inside the block.
    missingId: {
      id = R.id.gameIcon;
      ShapeableImageView gameIcon = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameVersion;
      TextView gameVersion = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (gameVersion == null) {
        break missingId;
      }

      id = R.id.pauseText;
      TextView pauseText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (pauseText == null) {
        break missingId;
      }

      id = R.id.quitButton;
      AppCompatButton quitButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.resumeButton;
      AppCompatButton resumeButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.selectGameButton;
      MaterialButton selectGameButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (selectGameButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TapToPlayBinding((ConstraintLayout) rootView, gameIcon, gameVersion, pauseText,
          quitButton, resumeButton, selectGameButton);
    }
    // Example: if resumeButton is absent, the four earlier lookups succeeded, id is
    // R.id.resumeButton, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
