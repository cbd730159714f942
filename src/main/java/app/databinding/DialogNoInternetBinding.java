/*
 * Binds the dialog_no_internet layout to its root, body and title texts, an image, and quit and
 * try-again buttons. The short inflate overload delegates with no parent. The long one inflates,
 * optionally attaches, and hands the root to bind. bind checks the five children in the order
 * body, image, quit, title, try again, and throws on the first one it cannot find. A caller gets
 * either a binding with every field set or an exception, never a partial binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.innovation.gameofsongs.R;
import views.ViewFinder;

public final class DialogNoInternetBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button quitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button tryAgainButton;

  public DialogNoInternetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull ImageView image, @NonNull Button quitButton, @NonNull TextView title,
      @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.body = body;
    this.image = image;
    this.quitButton = quitButton;
    this.title = title;
    this.tryAgainButton = tryAgainButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the returned view as the layout's own
    // root, which is what bind casts and stores. The attach, if asked for, is done separately just
    // below.
    View root = inflater.inflate(R.layout.dialog_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoInternetBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first view that is missing
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.image;
      ImageView image = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The field is quitButton but the id looked up is quit, so an error here names quit.
      id = R.id.quit;
      Button quitButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      Button tryAgainButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with a ClassCastException if the layout's top
      // element is another class.
      return new DialogNoInternetBinding((ConstraintLayout) rootView, body, image, quitButton,
          title, tryAgainButton);
    }
    // The message names the id held at the break. For example, if the body and image lookups
    // succeed and the quit lookup returns null, it names quit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
