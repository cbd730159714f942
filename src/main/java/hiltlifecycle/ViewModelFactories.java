package hiltlifecycle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt's view-model factory of an activity, as the hand-written Hilt_* bases ask for it. */
public final class ViewModelFactories {
  private ViewModelFactories() {}

  public static ViewModelProvider.Factory create(ComponentActivity activity, ViewModelProvider.Factory delegate) {
    return DefaultViewModelFactories.getActivityFactory(activity, delegate);
  }
}
