/*
 * Runs JavaScript in the Cocos2d-x engine from Kotlin by posting each evaluation to the GL thread.
 * An event becomes a customEventDispatch call with its data inside a JS template literal. The four
 * ad result events are not forced, so while the activity is not visible they are queued with
 * enqueueGlThread rather than run at once.
 */
package com.welvolia.mep.gamesdk

import com.google.gson.Gson
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.cocos2dx.lib.GlobalObject

internal class JavascriptV2Bridge(private val gson: Gson) : JavascriptBridge {

  private fun dispatchCustomEvent(name: String, data: String, force: Boolean = true) =
      runOnGLThread(force) {
        L.d { "dispatchCustomEvent($name, $data, $force) called" }
        "customEventDispatch('$name', `$data`);".let { eval ->
          L.d { "eval: [$eval]" }
          Cocos2dxJavascriptJavaBridge.evalString(eval)
        }
      }

  /**
   * Forced work always goes through runOnGLThread; unforced work does so only while the activity
   * is visible and is queued otherwise.
   */
  private fun runOnGLThread(force: Boolean = false, runnable: Runnable) {
    if (force || Cocos2dxHelper.isActivityVisible()) {
      Cocos2dxHelper.runOnGLThread(runnable)
    } else {
      Cocos2dxHelper.enqueueGlThread(runnable)
    }
  }

  @Suppress("unused")
  private fun runOnUiThread(runnable: Runnable) {
    GlobalObject.getActivity()?.runOnUiThread(runnable)
  }

  override fun dispatchEventJS(name: String, data: String) {
    val forceToDispatch =
        when (name) {
          "onAdsInterstitialsSuccess" -> false
          "onAdsInterstitialsFailed" -> false
          "onAdsRewardSuccess" -> false
          "onAdsRewardFailed" -> false
          else -> true
        }

    if (forceToDispatch) {
      dispatchCustomEvent(name, data)
    } else {
      dispatchCustomEvent(name, data, false)
    }
  }

  override fun executeJs(js: String) =
      runOnGLThread(true) {
        L.d { "executeJs [$js]" }
        Cocos2dxJavascriptJavaBridge.evalString(js)
      }

  override fun runOnJsThread(func: Runnable) = runOnGLThread(true, func)

  /**
   * Uses the unforced default, so this outer step may be queued; when it runs, the string overload
   * picks its own forcing by event name.
   */
  override fun dispatchEventJS(
      name: String,
      payload: Map<String, Any>
  ) = runOnGLThread { dispatchEventJS(name, gson.toJson(payload).jsonEncode()) }
}
