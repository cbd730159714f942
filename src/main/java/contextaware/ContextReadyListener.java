package contextaware;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** The activity's context-available callback, under the name the hand-written Hilt_* bases use. */
public interface ContextReadyListener extends OnContextAvailableListener {
  void onContextReady(Context context);

  @Override
  default void onContextAvailable(Context context) {
    onContextReady(context);
  }
}
