package gamesdk;

import androidx.lifecycle.LiveData;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import game.sdk.api.GameState;

/**
 * The game a play screen drives. The page-side calls are the web game's; the screen's calls
 * (restart, rewarded, params, pause ...) forward to them.
 */
public interface GameSdk {
    void release();

    void reloadGame();

    void awaitNextTouch(Function0<Unit> callback);

    void showContinueScreen();

    void showTimeoutScreen();

    void showTapToPlayScreen();

    void setBlurEnabled(boolean enable);

    LiveData<GameState> getGameState();

    void setSongDownloadData(Map<String, Object> data);

    void loadGame(String gameId, int sourceId, String songId);

    void onAdsRewardFailed();

    /** What the screen reacts to: waiting for a tap, started, finished, failed. */
    LiveData<GameEvent> getEvents();

    /** Called once the game has loaded. */
    void setOnLoadedListener(Function0<Unit> listener);

    /** The player tapped to play. */
    void start();

    default void restart() {
        reloadGame();
    }

    default void onRewarded() {
        showContinueScreen();
    }

    default void onAdFailed() {
        onAdsRewardFailed();
    }

    /** The song data goes to the game once it asks; the game is loaded for the song. */
    default void applyParams(GameParams params) {
        setSongDownloadData(params.getSongData());
        loadGame(params.getGameId(), params.getGameVersion(), params.getSongId());
    }

    /** Loads the game without song data. */
    default void loadOffline(String gameId, int gameVersion, String songId) {
        loadGame(gameId, gameVersion, songId);
    }

    /** Nothing to load before the params: they name the game. */
    default void load() {
    }

    default void setPaused(boolean paused) {
        setBlurEnabled(paused);
    }

    default void resume() {
        setBlurEnabled(false);
    }
}
