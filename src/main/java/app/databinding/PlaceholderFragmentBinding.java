/*
 * Wraps the placeholder_fragment layout, whose ConstraintLayout root has no required children, so
 * binding needs only the root view. inflate optionally attaches the root to a parent and then
 * passes it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.innovation.gameofsongs.R;

public final class PlaceholderFragmentBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PlaceholderFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderFragmentBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and is not checked at run time. This explicit test gives a
    // NullPointerException labelled rootView instead of a failure further on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails this cast with a ClassCastException.
    return new PlaceholderFragmentBinding((ConstraintLayout) rootView);
  }
}
