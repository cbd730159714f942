/*
 * Runs a web game page in a WebView and exposes it through the GameSdk interface. Commands to the
 * page go out as BridgeEvents through JsBridge. The page's messages arrive on postMessage, are
 * parsed into GameMessage and handed to MessageHandler on the WebView's thread. MessageHandler and
 * WebGameClient write screen states into gameState, which the constructor maps into events for the
 * play screen. The constructor also registers this object with both audio NativeUtil registries,
 * so audio time, speed and load callbacks reach the page. WebView settings and the page-facing
 * interface are applied on every attach and removed on detach.
 */
package features.play.presentation.game;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import library.superpowered.AudioEventListener;

import mep.game.sdk.util.NativeUtil;

import gamesdk.GameEvent;
import gamesdk.GameSdk;
import game.sdk.api.GameState;
import game.sdk.api.message.GameMessage;

import org.json.JSONObject;

import ui.live.event.LiveEvent;

import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import app.game.web.bridge.JsBridge;
import app.game.web.bridge.WebGameClient;

import bridge.event.BridgeEvent;

public final class GameWebViewSdk implements LifecycleObserver, GameSdk, AudioEventListener, NativeUtil.WebGameSdk {
	/**
	 * The same WebView is wrapped by bridge and driven by webViewClient, so all three act on one
	 * page.
	 */
	public final WebView webView;
	/**
	 * Shared state hub: WebGameClient receives it in the constructor and MessageHandler sets it,
	 * and every value also passes through the mapping into events.
	 */
	public final LiveEvent<GameState> gameState = new LiveEvent<>();
	/** The page's screens as the play screen's events; start adds Started. */
	public final MediatorLiveData<GameEvent> events = new MediatorLiveData<>();
	/** Called when the page reports it has loaded. */
	public Function0<Unit> onLoadedListener;
	public final JsBridge bridge;
	/**
	 * Held until the page sends loading_game_end, then sent as response_download_song; while it is
	 * null nothing is sent.
	 */
	public Map<String, ? extends Object> songDownloadData;
	/**
	 * Holds blurEnabled and is also the lock setBlurEnabled uses around it.
	 */
	public final WebGameClient webViewClient;
	
	public GameWebViewSdk(WebView webView) {
		this.webView = webView;
		this.bridge = new JsBridge(webView);
		// String.valueOf turns a null directory into the text null rather than throwing here.
		File externalFilesDir = webView.getContext().getExternalFilesDir(null);
		this.webViewClient = new WebGameClient(String.valueOf(externalFilesDir), gameState);
		// The audio registry gets only a weak reference, so that registration alone does not keep
		// this object reachable.
		library.superpowered.NativeUtil.addAudioEventListener(new WeakReference<>(this));
		NativeUtil.INSTANCE.addWebGameSdk(this);
		// TapToPlayScreen becomes WaitingForTap, ResultScreen becomes Finished with its result,
		// and Failed becomes Error with its error; any other state, such as ContinueScreen,
		// produces no event.
		events.addSource(gameState, state -> {
			if (state instanceof GameState.TapToPlayScreen) events.setValue(GameEvent.WaitingForTap.INSTANCE);
			else if (state instanceof GameState.ResultScreen) events.setValue(new GameEvent.Finished(((GameState.ResultScreen) state).result));
			else if (state instanceof GameState.Failed) events.setValue(new GameEvent.Error(((GameState.Failed) state).error));
		});
		View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View view) {
				// Page scripts reach postMessage through a global object with this name.
				webView.addJavascriptInterface(GameWebViewSdk.this, "ReactNativeWebView");
				WebView gameWebView = GameWebViewSdk.this.webView;
				
				WebSettings settings = gameWebView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setBuiltInZoomControls(false);
				settings.setDisplayZoomControls(false);
				// Lets the game page start audio without a tap first.
				settings.setMediaPlaybackRequiresUserGesture(false);
				settings.setDatabaseEnabled(true);
				settings.setDomStorageEnabled(true);
				settings.setAllowFileAccess(true);
				settings.setAllowContentAccess(true);
				settings.setSupportZoom(false);
				gameWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				
				// This runs on every attach, so a reattached WebView gets the client and settings
				// again.
				webView.setWebViewClient(webViewClient);
			}
			
			@Override
			public void onViewDetachedFromWindow(View view) {
				// Detaching removes the page's route to postMessage and clears cached data,
				// including disk files, along with the history.
				webView.removeJavascriptInterface("ReactNativeWebView");
				webView.removeAllViews();
				webView.clearCache(true);
				webView.clearHistory();
			}
		};
		webView.addOnAttachStateChangeListener(attachListener);
		// A view that is already attached never gets the attach callback for that attachment, so
		// setup runs directly here.
		if (webView.isAttachedToWindow()) {
			attachListener.onViewAttachedToWindow(webView);
		}
	}
	
	@Override
	public void release() {
	}
	
	@Override
	public void reloadGame() {
		webView.reload();
	}
	
	@Override
	public void awaitNextTouch(Function0<Unit> callback) {
		// One-shot: the first touch event of any kind calls the callback and removes the listener.
		// Returning false still lets the WebView handle the touch. A second call before any touch
		// replaces the earlier callback.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent event) {
				callback.invoke();
				webView.setOnTouchListener(null);
				return false;
			}
		});
	}
	
	@Override
	public void showContinueScreen() {
		// Continuing sends two events: the continue action, then a reward-success notice.
		bridge.send(new BridgeEvent("show_continue_screen_action", MapsKt.mapOf(new Pair<>("action", "continue"))));
		bridge.send(new BridgeEvent("onAdsRewardSuccess", null));
	}
	
	@Override
	public void showTimeoutScreen() {
		bridge.send(new BridgeEvent("show_continue_screen_action", MapsKt.mapOf(new Pair<>("action", "timeout"))));
	}
	
	@Override
	public void showTapToPlayScreen() {
		bridge.send(new BridgeEvent("show_taptoplay_screen_action", null));
	}
	
	@Override
	public void setBlurEnabled(boolean enable) {
		WebGameClient client = this.webViewClient;
		WebView view = this.webView;
		// The flag is checked and changed under the client's lock, and the script runs only when
		// the value changes. Calling with true twice adds the myblur class once. Calling with
		// false removes the body's whole class attribute.
		synchronized (client) {
			if (client.blurEnabled != enable) {
				client.blurEnabled = enable;
				view.evaluateJavascript(client.blurEnabled ? "javascript:document.body.classList.add('myblur');"
						: "javascript:document.body.removeAttribute('class');", null);
			}
		}
	}
	
	@Override
	public LiveData<GameState> getGameState() {
		return gameState;
	}
	
	@Override
	public void setSongDownloadData(Map<String, Object> data) {
		songDownloadData = data;
	}
	
	@Override
	public void loadGame(String gameId, int sourceId, String songId) {
		// gameId fills both path slots. For example, gameId g1, sourceId 3 and songId s9 give
		// games/g1/3/g1/index.html?songID=s9 on the fixed asset host.
		String url = String.format("https://appassets.androidplatform.net/games/%s/%d/%s/index.html?songID=%s",
				gameId, sourceId, gameId, songId);
		webView.loadUrl(url);
	}
	
	@Override
	public LiveData<GameEvent> getEvents() {
		return events;
	}
	
	@Override
	public void setOnLoadedListener(Function0<Unit> listener) {
		onLoadedListener = listener;
	}
	
	@Override
	public void start() {
		// The tap-to-play command goes to the page before Started is published. setValue requires
		// the main thread.
		showTapToPlayScreen();
		events.setValue(GameEvent.Started.INSTANCE);
	}
	
	@Override
	public void onCurrentTime(float value) {
		// Each audio time update is sent to the page as getCurrentTime, with the float under the
		// key value.
		Float boxed = value;
		Map map = MapsKt.mapOf(new Pair<>("value", boxed));
		bridge.send(new BridgeEvent("getCurrentTime", map));
	}
	
	@Override
	public void onCurrentSpeed(float value) {
		Float boxed = value;
		Map map = MapsKt.mapOf(new Pair<>("value", boxed));
		bridge.send(new BridgeEvent("getSpeedMusic", map));
	}
	
	@Override
	public void onLoadSuccess() {
		bridge.send(new BridgeEvent("audio_onLoaded", null));
		bridge.send(new BridgeEvent("onLoadMusicSuccessfully", null));
	}
	
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public final void onPause() {
		// The page is told it is going to the background before the WebView pauses. onResume
		// reverses the order, so the page is only told about the foreground once the WebView is
		// running again.
		bridge.send(new BridgeEvent("OnAppBackground", null));
		bridge.webView.onPause();
	}
	
	@Override
	public void onAdsRewardFailed() {
		bridge.send(new BridgeEvent("onAdsRewardFailed", null));
	}
	
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public final void onResume() {
		bridge.webView.onResume();
		bridge.send(new BridgeEvent("OnAppForeground", null));
	}
	
	@JavascriptInterface
	public final void postMessage(String message) {
		// The WebView calls this off the main thread. A null message, or text that does not parse
		// as a GameMessage, is dropped without any event.
		if (message != null) {
			Object parsed;
			try {
				parsed = GameMessage.fromJson(new JSONObject(message));
			} catch (Throwable error) {
				parsed = ResultKt.createFailure(error);
			}
			
			if (!(parsed instanceof Result.Failure)) {
				GameMessage gameMessage = (GameMessage) parsed;
				// Posting moves handling to the WebView's thread, where MessageHandler may call
				// setValue on LiveData.
				webView.post(new MessageHandler(gameMessage, this, message));
			}
		}
	}
}
