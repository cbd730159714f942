/*
 * Runs JavaScript in the Cocos engine from Kotlin by posting every evaluation to the game thread
 * through CocosHelper, with no visibility check; an event becomes a customEventDispatch call with
 * its data inside a JS template literal.
 */
package com.welvolia.mep.gamesdk

import com.cocos.lib.CocosHelper
import com.cocos.lib.CocosJavascriptJavaBridge
import com.cocos.lib.GlobalObject
import com.google.gson.Gson

internal class JavascriptV3Bridge(private val gson: Gson) : JavascriptBridge {

  private fun runOnGLThread(runnable: Runnable) = CocosHelper.runOnGameThread(runnable)

  @Suppress("unused")
  private fun runOnUiThread(runnable: Runnable) {
    GlobalObject.getActivity()?.runOnUiThread(runnable)
  }

  override fun dispatchEventJS(name: String, data: String) =
      executeJs("customEventDispatch('$name', `$data`);")

  override fun executeJs(js: String) =
      runOnGLThread {
        L.d { "executeJs [$js]" }
        CocosJavascriptJavaBridge.evalString(js)
      }

  override fun runOnJsThread(func: Runnable) = runOnGLThread(func)

  /**
   * Posts twice: serialization runs on the game thread, then executeJs posts the evaluation again.
   */
  override fun dispatchEventJS(
      name: String,
      payload: Map<String, Any>
  ) = runOnGLThread { dispatchEventJS(name, gson.toJson(payload).jsonEncode()) }
}
