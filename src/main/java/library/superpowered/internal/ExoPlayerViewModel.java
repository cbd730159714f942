/*
 * Keeps ExoPlayer instances by int id and decides for each one whether it plays, from a caller's
 * play or pause request and the app's foreground flag. The public methods are synchronized on the
 * view model, so the three maps and both flags change under one lock. Each change calls update,
 * which works out the wanted state and touches the player only when that differs from the state
 * last applied. onCleared releases every player and sets isCleared; after that the getters return
 * null and the foreground, background and release calls return at once.
 */
package library.superpowered.internal;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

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
   * playingStates holds what callers asked for. appliedStates holds the state last applied to
   * each player.
   */
  private final Lazy exoPlayers;
  private final Lazy playingStates;
  private final Lazy appliedStates;
  /**
   * Set once by onCleared and never reset.
   */
  private boolean isCleared;
  /**
   * Starts false, so nothing plays, even after playPlayer, until onAppForeground is called.
   */
  private boolean isForeground;

  public ExoPlayerViewModel() {
    // Each map is built on first access by its factory.
    this.exoPlayers = LazyKt.lazy(ExoPlayersMapFactory.INSTANCE);
    this.playingStates = LazyKt.lazy(LinkedHashMapFactory.playingStatesInit);
    this.appliedStates = LazyKt.lazy(LinkedHashMapFactory.appliedStatesInit);
  }

  private final ExoPlayer createExoPlayer(Context context) {
    ExoPlayer player = new ExoPlayer.Builder(context).build();
    // New players start paused with no repeat and play only when update applies a request.
    player.setRepeatMode(Player.REPEAT_MODE_OFF);
    player.setPlayWhenReady(false);
    return player;
  }

  /**
   * With no player for the id this does nothing, and the request waits in playingStates.
   */
  private final void update(int id) {
    ExoPlayer player = getExoPlayers().get(Integer.valueOf(id));
    if (player != null) {
      Boolean requested = getPlayingStates().get(Integer.valueOf(id));
      // Play only when requested and the app is in the foreground
      boolean shouldPlay = Intrinsics.areEqual(requested, Boolean.TRUE) && this.isForeground;
      // A missing applied entry counts as not playing. Example: with the request TRUE, in the
      // foreground and no applied entry, shouldPlay is true and applied is false, so playback
      // starts and TRUE is recorded.
      if (shouldPlay != Intrinsics.areEqual(getAppliedStates().get(Integer.valueOf(id)), Boolean.TRUE)) {
        if (shouldPlay) {
          if (player.getPlaybackState() == Player.STATE_READY) {
            player.setPlayWhenReady(true);
          } else {
            player.setPlayWhenReady(true);
          }
        } else {
          player.setPlayWhenReady(false);
          if (player.getPlaybackState() == Player.STATE_READY) {
            player.setPlayWhenReady(false);
          }
        }
        getAppliedStates().put(Integer.valueOf(id), Boolean.valueOf(shouldPlay));
      }
    }
  }

  /**
   * Only ids that have a player are visited.
   */
  private final void updateAll() {
    for (Map.Entry<Integer, ExoPlayer> entry : getExoPlayers().entrySet()) {
      update(entry.getKey().intValue());
    }
  }

  public final synchronized ExoPlayer getExoPlayer(int id) {
    ExoPlayer player;
    if (this.isCleared) {
      player = null;
    } else {
      player = getExoPlayers().get(Integer.valueOf(id));
    }
    return player;
  }

  private final Map<Integer, ExoPlayer> getExoPlayers() {
    return (Map) this.exoPlayers.getValue();
  }

  private final Map<Integer, Boolean> getPlayingStates() {
    return (Map) this.playingStates.getValue();
  }

  private final Map<Integer, Boolean> getAppliedStates() {
    return (Map) this.appliedStates.getValue();
  }

  /**
   * A new player is not passed through update, so it stays paused until the next play, pause or
   * foreground change for that id applies the request.
   */
  public final synchronized ExoPlayer getOrCreateExoPlayer(int id, Context context) {
    ExoPlayer player;
    Intrinsics.checkNotNullParameter(context, "context");
    if (this.isCleared) {
      player = null;
    } else {
      player = getExoPlayers().get(Integer.valueOf(id));
      if (player == null) {
        player = createExoPlayer(context);
        getExoPlayers().put(Integer.valueOf(id), player);
      }
    }
    return player;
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
    this.isCleared = true;
    // Releases each player and then empties the map; the isCleared flag makes the getters return
    // null from now on.
    for (Map.Entry<Integer, ExoPlayer> entry : getExoPlayers().entrySet()) {
      entry.getValue().release();
    }
    getExoPlayers().clear();
  }

  public final synchronized void pausePlayer(int id) {
    // Records the request first, so it is kept and applied later even when no player exists yet.
    getPlayingStates().put(Integer.valueOf(id), Boolean.FALSE);
    update(id);
  }

  public final synchronized void playPlayer(int id) {
    getPlayingStates().put(Integer.valueOf(id), Boolean.TRUE);
    update(id);
  }

  /**
   * Releases the player and drops it with its applied state, so the next update for the id applies
   * the requested state, which stays, to a new player. An unknown id is ignored.
   */
  public final synchronized void releasePlayer(int id) {
    if (this.isCleared) {
      return;
    }
    ExoPlayer player = getExoPlayers().get(Integer.valueOf(id));
    if (player != null) {
      player.release();
    }
    getExoPlayers().remove(Integer.valueOf(id));
    getAppliedStates().remove(Integer.valueOf(id));
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
