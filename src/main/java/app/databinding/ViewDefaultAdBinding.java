/*
 * Binds the view_default_ad layout: a ConstraintLayout root with a close control and an ExoPlayer
 * StyledPlayerView. inflate builds the tree, optionally adds it to a parent, and calls bind. bind
 * requires both children and throws naming whichever is missing first, checking closeBtn before
 * playerView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.innovation.gameofsongs.R;
import views.ViewFinder;

public final class ViewDefaultAdBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a TextView and looked up by the id closeBtn.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final StyledPlayerView playerView;

  public ViewDefaultAdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeButton,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.playerView = playerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDefaultAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDefaultAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the layout take the parent's layout params, while
    // inflate still returns this layout's root for bind.
    View root = inflater.inflate(R.layout.view_default_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDefaultAdBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first view that is missing
    int id;
    missingId: {
      id = R.id.closeBtn;
      TextView closeButton = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = (StyledPlayerView) ViewFinder.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new ViewDefaultAdBinding((ConstraintLayout) rootView, closeButton, playerView);
    }
    // If closeBtn is found but playerView is not, id is still playerView here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
