/*
 * Binds the activity_main layout: a FrameLayout root holding a banner container, an FPS text, a
 * fragment container, and home and pause buttons. inflate creates the tree and optionally adds it
 * to a parent. bind then resolves the five children in order and builds the binding, or throws
 * with the id of the first one that is absent. The root is stored twice, as rootView and as
 * rootLayout, so both fields refer to the same FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.innovation.gameofsongs.R;
import views.ViewFinder;

public final class MainActivityBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView fpsText;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ShapeableImageView homeButton;

  @NonNull
  public final ImageView pauseButton;

  /**
   * Same object as rootView; bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  public MainActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerContainer,
      @NonNull TextView fpsText, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ShapeableImageView homeButton, @NonNull ImageView pauseButton,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.fpsText = fpsText;
    this.fragmentContainer = fragmentContainer;
    this.homeButton = homeButton;
    this.pauseButton = pauseButton;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is activity_main. The parent is passed only for layout params, and the root is
    // attached separately below when requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first view that is missing
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.fpsText;
      TextView fpsText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (fpsText == null) {
        break missingId;
      }

      // The id is fragment_container, with an underscore, unlike the field name. That name is what
      // appears in the missing-view message.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer =
          (FragmentContainerView) ViewFinder.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ShapeableImageView homeButton =
          (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      ImageView pauseButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      // No lookup is done for rootLayout, so it can never be the missing id; it is just the root
      // cast to FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new MainActivityBinding((FrameLayout) rootView, bannerContainer, fpsText,
          fragmentContainer, homeButton, pauseButton, rootLayout);
    }
    // For example, if bannerContainer and fpsText are found but fragment_container is not, id
    // still holds fragment_container here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
