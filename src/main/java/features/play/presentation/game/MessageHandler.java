/*
 * Acts on one parsed page message on the WebView's UI thread, choosing the action by the message
 * type. Screen messages set sdk.gameState, which GameWebViewSdk maps into play-screen events.
 * loading_game_end sends any stored song data and then fires the loaded listener. Audio events
 * pass the raw JSON text to the native audio util. Interstitial requests are answered at once with
 * a success event. Four types are accepted and ignored, and any type not listed is reported as an
 * UnsupportedMessageException.
 */
package features.play.presentation.game;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.Objects;

import mep.game.sdk.util.NativeUtil;

import game.sdk.api.GameState;
import game.sdk.api.message.GameMessage;
import gamesdk.model.GameResult;

import app.game.web.bridge.JsBridge;

import bridge.event.BridgeEvent;

import com.welvolia.mep.gamesdk.exception.GameErrorException;
import errors.game.UnsupportedMessageException;

import extensions.ExtensionsKt;

public final class MessageHandler implements Runnable {
    public final GameMessage gameMessage;
    public final GameWebViewSdk sdk;
    public final String message;
    
    public MessageHandler(GameMessage gameMessage, GameWebViewSdk sdk, String message) {
        this.gameMessage = gameMessage;
        this.sdk = sdk;
        this.message = message;
    }
    
    @Override
    public final void run() {
        GameWebViewSdk sdk = this.sdk;
        GameMessage gameMessage = this.gameMessage;
        String message = this.message;
        String type = gameMessage.type;
        MutableLiveData<GameState> resultTarget;
        GameState resultState;
        MutableLiveData<GameState> screenTarget;
        GameState screenState;
        // A switch on a null String throws NullPointerException, so a message with a null type
        // fails here.
        switch (type) {
            case "show_taptoplay_screen":
                screenTarget = sdk.gameState;
                screenState = GameState.TapToPlayScreen.INSTANCE;
                screenTarget.setValue(screenState);
                return;
            case "show_reward_ads":
                return;
            case "show_continue_screen":
                screenTarget = sdk.gameState;
                screenState = GameState.ContinueScreen.INSTANCE;
                screenTarget.setValue(screenState);
                return;
            case "loading_game_end":
                {
                    // The song data is sent before the loaded listener runs, so the page already
                    // has it when the app reacts to loading.
                    Map data = sdk.songDownloadData;
                    if (data != null) {
                        JsBridge bridge = sdk.bridge;
                        bridge.send(new BridgeEvent("response_download_song", data));
                    }
                    if (sdk.onLoadedListener != null) {
                        sdk.onLoadedListener.invoke();
                    }
                    return;
                }
            case "log":
                return;
            case "audio_event":
                // The raw JSON text is forwarded, not the parsed GameMessage.
                NativeUtil.onAudioEvent(message);
                return;
            case "closed_popup_download":
                return;
            case "show_interstitials_ads":
                {
                    JsBridge bridge = sdk.bridge;
                    // Success is reported to the page right away; no ad is shown in this handler.
                    bridge.send(new BridgeEvent("onAdsInterstitialsSuccess", null));
                    return;
                }
            case "show_result_screen":
                {
                    resultTarget = sdk.gameState;
                    GameResult result = gameMessage.result;
                    // A show_result_screen message without a result throws here, on the UI thread,
                    // before any state is set.
                    Objects.requireNonNull(result);
                    resultState = new GameState.ResultScreen(result);
                    resultTarget.setValue(resultState);
                    return;
                }
            case "request_download_song":
                return;
            case "on_error":
                {
                    resultTarget = sdk.gameState;
                    // The page's error text is wrapped in an exception so that GameState.Failed,
                    // and then GameEvent.Error, carry a Throwable.
                    GameErrorException error = new GameErrorException(gameMessage.errorMessage);
                    resultState = new GameState.Failed(error);
                    resultTarget.setValue(resultState);
                    return;
                }
            default:
                break;
        }
        // Only the default branch gets here, because every listed case returns.
        ExtensionsKt.reportException(new UnsupportedMessageException(gameMessage.type));
    }
}
