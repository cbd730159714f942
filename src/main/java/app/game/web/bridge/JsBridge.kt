package app.game.web.bridge

import android.webkit.WebView
import bridge.event.BridgeEvent
import org.json.JSONObject

/** Sends events to the game page as the engine bridges do: customEventDispatch(name, `json`). */
class JsBridge(@JvmField val webView: WebView) {
    fun send(event: BridgeEvent) {
        val data = JSONObject(event.data.orEmpty()).toString()
        webView.evaluateJavascript("customEventDispatch('${event.name}', `$data`);", null)
    }
}
