package library.superpowered.internal;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps players by id and lets them play only while the app is in the foreground.
 */
public final class ExoPlayerViewModel extends ViewModel {
  private static final String logTag = "superpowered";

  public static final Companion Companion = new Companion(null);

  /**
   * playingStates holds what callers asked for. playingStates2 holds the state last applied to
   * each player.
   */
  private final Lazy exoPlayers$delegate;
  private final Lazy playingStates$delegate;
  private final Lazy playingStates2$delegate;
  /**
   * Once onCleared sets this, the getters return null and the foreground and background calls do
   * nothing.
   */
  private boolean isCleared;
  private boolean isForeground;

  public ExoPlayerViewModel() {
    this.exoPlayers$delegate = LazyKt.lazy(ExoPlayersMapFactory.INSTANCE);
    this.playingStates$delegate = LazyKt.lazy(LinkedHashMapFactory.playingStatesInit);
    this.playingStates2$delegate = LazyKt.lazy(LinkedHashMapFactory.playingStates2Init);
  }

  private final ExoPlayer createExoPlayer(Context context) {
    ExoPlayer j1Var = new ExoPlayer.Builder(context).build();
    j1Var.setRepeatMode(0);
    j1Var.setPlayWhenReady(false);
    return j1Var;
  }

  /**
   * Callers hold the instance lock. An id without a player is skipped, and its request is applied
   * at the next update for that id.
   */
  private final void update(int i) {
    ExoPlayer j1Var = getExoPlayers().get(Integer.valueOf(i));
    if (j1Var != null) {
      Boolean bool = getPlayingStates().get(Integer.valueOf(i));
      Boolean bool2 = Boolean.TRUE;
      // Play only when requested and the app is in the foreground
      boolean z = (Intrinsics.areEqual(bool, bool2) && this.isForeground) ? true : false;
      // The player is changed only when the wanted state differs from the last applied one, so
      // repeated calls do nothing.
      if (z != Intrinsics.areEqual(getPlayingStates2().get(Integer.valueOf(i)), bool2)) {
        if (z) {
          if (j1Var.getPlaybackState() == 3) {
            j1Var.setPlayWhenReady(true);
          } else {
            j1Var.setPlayWhenReady(true);
          }
        } else {
          j1Var.setPlayWhenReady(false);
          if (j1Var.getPlaybackState() == 3) {
            j1Var.setPlayWhenReady(false);
          }
        }
        getPlayingStates2().put(Integer.valueOf(i), Boolean.valueOf(z));
      }
    }
  }

  private final void updateAll() {
    // update never changes the players map, so this loop cannot throw
    // ConcurrentModificationException.
    for (Map.Entry<Integer, ExoPlayer> entry : getExoPlayers().entrySet()) {
      update(entry.getKey().intValue());
    }
  }

  public final synchronized ExoPlayer getExoPlayer(int i) {
    ExoPlayer j1Var;
    if (this.isCleared) {
      j1Var = null;
    } else {
      j1Var = getExoPlayers().get(Integer.valueOf(i));
    }
    return j1Var;
  }

  private final Map<Integer, ExoPlayer> getExoPlayers() {
    Object value = this.exoPlayers$delegate.getValue();
    return (Map) value;
  }

  private final Map<Integer, Boolean> getPlayingStates() {
    Object value = this.playingStates$delegate.getValue();
    return (Map) value;
  }

  private final Map<Integer, Boolean> getPlayingStates2() {
    Object value = this.playingStates2$delegate.getValue();
    return (Map) value;
  }

  /**
   * Keeps one player per id, created on first request and reused after that. Returns null after
   * onCleared, so callers must check. context is used only when creating.
   */
  public final synchronized ExoPlayer getOrCreateExoPlayer(int i, Context context) {
    ExoPlayer j1Var;
    Intrinsics.checkNotNullParameter(context, "context");
    if (this.isCleared) {
      j1Var = null;
    } else {
      j1Var = getExoPlayers().get(Integer.valueOf(i));
      if (j1Var == null) {
        j1Var = createExoPlayer(context);
        getExoPlayers().put(Integer.valueOf(i), j1Var);
      }
    }
    return j1Var;
  }

  public final synchronized void onAppBackground() {
    if (this.isCleared) {
      return;
    }
    this.isForeground = false;
    updateAll();
  }

  public final synchronized void onAppForeground() {
    if (this.isCleared) {
      return;
    }
    this.isForeground = true;
    updateAll();
  }

  @Override
  public synchronized void onCleared() {
    // This is set before releasing, so no later call can create or return a released player. The
    // play-state maps are left unchanged.
    this.isCleared = true;
    for (Map.Entry<Integer, ExoPlayer> entry : getExoPlayers().entrySet()) {
      entry.getValue().release();
    }
    getExoPlayers().clear();
  }

  /**
   * The request is recorded even before a player exists or after onCleared. In that case update
   * finds no player and does nothing.
   */
  public final synchronized void pausePlayer(int i) {
    getPlayingStates().put(Integer.valueOf(i), Boolean.FALSE);
    update(i);
  }

  public final synchronized void playPlayer(int i) {
    getPlayingStates().put(Integer.valueOf(i), Boolean.TRUE);
    update(i);
  }

  /**
   * Releases the player and drops it with its applied state, so the next update for the id applies
   * the requested state, which stays, to a new player. An unknown id is ignored.
   */
  public final synchronized void releasePlayer(int i) {
    if (this.isCleared) {
      return;
    }
    ExoPlayer j1Var = getExoPlayers().get(Integer.valueOf(i));
    if (j1Var != null) {
      j1Var.release();
    }
    getExoPlayers().remove(Integer.valueOf(i));
    getPlayingStates2().remove(Integer.valueOf(i));
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker fVar) {
      this();
    }
  }
}
