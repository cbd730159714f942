/*
 * Binds the dialog_quit_game layout: a ConstraintLayout root, an AppCompatButton for exiting, and
 * message, continue and title texts. inflate either stands alone or adds the root to a given
 * parent, then calls bind. bind looks up the four children in a fixed order and builds the binding
 * only once all are present. The first absent child ends the lookup and is named in the thrown
 * exception.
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

import com.innovation.gameofsongs.R;
import views.ViewFinder;

public final class DialogQuitGameBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton exitButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView textContinue;

  @NonNull
  public final TextView title;

  public DialogQuitGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton exitButton, @NonNull TextView message,
      @NonNull TextView textContinue, @NonNull TextView title) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.message = message;
    this.textContinue = textContinue;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching inside inflate would make it return
    // the parent instead of the root that bind casts.
    View root = inflater.inflate(R.layout.dialog_quit_game, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitGameBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first view that is missing
    int id;
    missingId: {
      // The exit button's id is btnExit, so a missing-view message names btnExit rather than
      // exitButton.
      id = R.id.btnExit;
      AppCompatButton exitButton = (AppCompatButton) ViewFinder.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.message;
      TextView message = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.textContinue;
      TextView textContinue = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textContinue == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogQuitGameBinding((ConstraintLayout) rootView, exitButton, message,
          textContinue, title);
    }
    // Because id is reassigned before every lookup, after a break it holds exactly the id whose
    // lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
