/*
 * Wraps the inflated native main layout, whose root view is itself the fragment container, so
 * mainContent and getRoot() return the same view.
 */
package com.innovation.gameofsongs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.innovation.gameofsongs.R;

/**
 * The native MainActivity's layout, R.layout.activity_main_native: its nav host container,
 * main_content, is the root.
 */
public final class ActivityMainBinding {
  @NonNull
  public final FragmentContainerView mainContent;

  public ActivityMainBinding(@NonNull FragmentContainerView mainContent) {
    this.mainContent = mainContent;
  }

  @NonNull
  public FragmentContainerView getRoot() {
    return mainContent;
  }

  /**
   * Inflates with no parent, so the root is created unattached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout parameters; when asked, the view
   * is attached afterwards by addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a FragmentContainerView; any other root throws
    // ClassCastException.
    return new ActivityMainBinding((FragmentContainerView) root);
  }
}
