package app.game.web.bridge

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import game.sdk.api.GameState
import java.io.File
import java.io.IOException
import java.net.URLConnection

/**
 * Serves the game's files, asked for under https://appassets.androidplatform.net/, from [dir]; a page
 * that fails to load is reported on [gameState]; the blur is applied again to each loaded page.
 */
class WebGameClient(private val dir: String, private val gameState: MutableLiveData<GameState>) : WebViewClient() {
    @JvmField
    var blurEnabled = false

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        if (request.url.host != "appassets.androidplatform.net") return null
        return File(dir, request.url.path.orEmpty()).takeIf { it.isFile }
            ?.let { WebResourceResponse(URLConnection.guessContentTypeFromName(it.name), null, it.inputStream()) }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) gameState.value = GameState.Failed(IOException(error.description.toString()))
    }

    override fun onPageFinished(view: WebView, url: String?) {
        synchronized(this) { if (blurEnabled) view.evaluateJavascript("document.body.classList.add('myblur');", null) }
    }
}
