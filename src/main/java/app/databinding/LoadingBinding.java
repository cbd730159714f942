/*
 * Builds or attaches to the loading-screen layout and holds typed references to its root and eight
 * child views. Callers either use inflate, which creates the tree from view_loading and passes it
 * to bind, or call bind on an existing tree. bind resolves every child by resource ID before
 * calling the constructor, so a returned instance never has a null field. All references are final
 * and set once, so one binding always describes one tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.innovation.gameofsongs.R;
import views.ViewFinder;

/**
 * A view binding for the {@code view_loading} layout.
 */
public final class LoadingBinding {
  /**
   * Same object as the view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ShapeableImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final AppCompatImageView loadingBackground;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final ShapeableImageView songCover;

  @NonNull
  public final TextView tvArtistName;

  @NonNull
  public final TextView tvSongName;

  /**
   * Stores references without checks; bind is what ensures each one is non-null first.
   */
  public LoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ShapeableImageView gameIcon,
      @NonNull TextView gameName, @NonNull AppCompatImageView loadingBackground,
      @NonNull LinearProgressIndicator progressBar, @NonNull ShapeableImageView songCover,
      @NonNull TextView tvArtistName, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.loadingBackground = loadingBackground;
    this.progressBar = progressBar;
    this.songCover = songCover;
    this.tvArtistName = tvArtistName;
    this.tvSongName = tvSongName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and stays detached.
   */
  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent,
    // while the attach itself is left to the addView below.
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // The labelled block is the single failure exit: each break leaves id holding the ID that was
    // not found.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.game_icon;
      ShapeableImageView gameIcon = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.loading_background;
      AppCompatImageView loadingBackground = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.song_cover;
      ShapeableImageView songCover = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (songCover == null) {
        break missingId;
      }

      id = R.id.tv_artist_name;
      TextView tvArtistName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvArtistName == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast throws ClassCastException if it
      // is not a ConstraintLayout.
      return new LoadingBinding((ConstraintLayout) rootView, bannerContainer, gameIcon, gameName,
          loadingBackground, progressBar, songCover, tvArtistName, tvSongName);
    }
    // Example: with game_icon missing, bannerContainer was found, id is R.id.game_icon, and the
    // message ends in "id/game_icon" from the package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
