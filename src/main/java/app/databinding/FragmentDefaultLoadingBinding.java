/*
 * Binds the fragment_default_loading layout, whose FrameLayout root must contain one required
 * child, an AppCompatImageView with id loadingThumbnail. inflate optionally attaches the new root
 * to a parent and then calls bind. bind either returns the binding or throws, naming the missing
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.innovation.gameofsongs.R;
import views.ViewFinder;

public final class FragmentDefaultLoadingBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView loadingThumbnail;

  public FragmentDefaultLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView loadingThumbnail) {
    this.rootView = rootView;
    this.loadingThumbnail = loadingThumbnail;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's FrameLayout root as the returned view.
    // Attaching to the parent is done afterwards so that bind still receives that root.
    View root = inflater.inflate(R.layout.fragment_default_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDefaultLoadingBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the view that is missing
    int id;
    missingId: {
      id = R.id.loadingThumbnail;
      AppCompatImageView loadingThumbnail =
          (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (loadingThumbnail == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new FragmentDefaultLoadingBinding((FrameLayout) rootView, loadingThumbnail);
    }
    // With only one lookup and one break, id here is always loadingThumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
