/*
 * Binds the view_global_navigation layout: a ConstraintLayout root with a game icon, a pause text
 * and three MaterialButtons for premium, resume and switching game. inflate creates the tree,
 * attaches it to a parent only when asked, and passes the root to bind. bind resolves the five
 * children in the order gameIcon, getPremiumButton, pauseText, resumeButton, switchGameButton. It
 * returns a binding only when all are found; otherwise it throws with the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.innovation.gameofsongs.R;
import views.ViewFinder;

public final class ViewGlobalNavigationBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView gameIcon;

  /**
   * A MaterialButton field whose name begins with get. It is a field, not an accessor, and is read
   * directly.
   */
  @NonNull
  public final MaterialButton getPremiumButton;

  @NonNull
  public final TextView pauseText;

  @NonNull
  public final MaterialButton resumeButton;

  @NonNull
  public final MaterialButton switchGameButton;

  public ViewGlobalNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView gameIcon, @NonNull MaterialButton getPremiumButton,
      @NonNull TextView pauseText, @NonNull MaterialButton resumeButton,
      @NonNull MaterialButton switchGameButton) {
    this.rootView = rootView;
    this.gameIcon = gameIcon;
    this.getPremiumButton = getPremiumButton;
    this.pauseText = pauseText;
    this.resumeButton = resumeButton;
    this.switchGameButton = switchGameButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlobalNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGlobalNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view stays this layout's root. Attaching to
    // the parent, if requested, happens afterwards.
    View root = inflater.inflate(R.layout.view_global_navigation, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGlobalNavigationBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first view that is missing
    int id;
    missingId: {
      id = R.id.gameIcon;
      // Each lookup result is cast to the expected class, so a child with the right id but a
      // different type fails with a ClassCastException.
      ShapeableImageView gameIcon = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.getPremiumButton;
      MaterialButton getPremiumButton =
          (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (getPremiumButton == null) {
        break missingId;
      }

      id = R.id.pauseText;
      TextView pauseText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (pauseText == null) {
        break missingId;
      }

      id = R.id.resumeButton;
      MaterialButton resumeButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.switchGameButton;
      MaterialButton switchGameButton =
          (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (switchGameButton == null) {
        break missingId;
      }

      return new ViewGlobalNavigationBinding((ConstraintLayout) rootView, gameIcon,
          getPremiumButton, pauseText, resumeButton, switchGameButton);
    }
    // For example, if the first three lookups succeed and resumeButton returns null, id holds
    // resumeButton here and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
