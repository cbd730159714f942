/*
 * Hosts the V2 and V3 Cocos engine views in a single FrameLayout and forwards activity lifecycle,
 * focus, key and memory events to the engines and CocosGameManager. onCreateGameView must create
 * the root before any view is attached, and initGameEngines must run before lifecycle, key and
 * data calls take effect. The engine classes flip isV2 and isV3, which attach a view lazily and
 * hide it. showGameView then makes the flagged view visible, with V3 winning when both flags are
 * set.
 */
package com.welvolia.mep.gamesdk

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.welvolia.mep.gamesdk.model.GameData
import com.welvolia.mep.musicplayer.MusicPlayer
import com.cocos.lib.CocosV3
import org.cocos2dx.lib.CocosV2

open class GameActivity : AppCompatActivity() {
    /**
     * Set only by onCreateGameView; attaching a view before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: FrameLayout
    private var v2View: View? = null
    private var v3View: View? = null
    private var isInitializedNativeLibrary = false
    private var isInitializedGameEngines = false

    /**
     * Setting true attaches the V2 view on first use but leaves it hidden, and on later sets
     * changes nothing; setting false hides it.
     */
    internal var isV2 = false
        set(value) {
            field = value
            if (isV2) {
                if (v2View == null) {
                    attachGameV2View()
                }
            } else {
                hideGameV2()
            }
        }

    /**
     * Same rules as isV2, applied to the V3 view.
     */
    internal var isV3 = false
        set(value) {
            field = value
            if (isV3) {
                if (v3View == null) {
                    attachGameV3View()
                }
            } else {
                hideGameV3()
            }
        }

    private fun attachGameV2View() {
        v2View = CocosV2.getInstance().view
        rootView.addView(v2View, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        hideGameV2()
    }

    private fun attachGameV3View() {
        // The V3 view is created by the engine for this activity, while V2's is read from its
        // instance.
        v3View = CocosV3.getInstance().onCreateView(this)
        rootView.addView(v3View, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        hideGameV3()
    }

    // Shrinks the view to near-zero instead of removing it, so the engine keeps rendering
    private fun hideGameV2() {
        v2View?.scaleX = 0.0000001f
        v2View?.scaleY = 0.0000001f
    }

    private fun hideGameV3() {
        v3View?.scaleX = 0.0000001f
        v3View?.scaleY = 0.0000001f
    }

    private fun showGameV2() {
        "showGameV2() called $v2View".d()
        // The other engine's view is hidden first, so only one is at full size.
        hideGameV3()
        rootView.bringChildToFront(v2View)
        v2View?.scaleX = 1f
        v2View?.scaleY = 1f
    }

    private fun showGameV3() {
        "showGameV3() called $v3View".d()
        hideGameV2()
        rootView.bringChildToFront(v3View)
        v3View?.scaleX = 1f
        v3View?.scaleY = 1f
    }

    fun hideGameView() {
        if (isV3) {
            hideGameV3()
        } else if (isV2) {
            hideGameV2()
        }
    }

    /**
     * Registers this activity with CocosGameManager before both engines are created; the flag then
     * enables the forwarding overrides below.
     */
    fun initGameEngines() {
        CocosGameManager.setActivity(this)
        CocosV2.getInstance().onCreate(this, null)
        CocosV3.getInstance().onActivityCreated(this)
        isInitializedGameEngines = true
    }

    fun loadGame(gameId: String, gamePath: String, isV3: Boolean) {
        "loadGame() called with: gameId = $gameId, gamePath = $gamePath, isV3 = $isV3".d()
        CocosGameManager.loadGame(gameId, gamePath, isV3)
        // Only the V3 flag is set here: true attaches or keeps the V3 view, false hides it, and
        // isV2 is left unchanged.
        this.isV3 = isV3
    }

    fun loadNativeLibraries() {
        CocosV2.getInstance().loadNativeLibrary(applicationContext)
        CocosV3.getInstance().loadNativeLibrary(applicationContext)
        MusicPlayer.init(applicationContext)
        isInitializedNativeLibrary = true
    }

    fun onCreateGameView(): FrameLayout {
        val frameLayout = FrameLayout(this)
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootView = frameLayout
        return frameLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        CocosGameManager.setActivity(null)
        // MusicPlayer is cleaned up only if loadNativeLibraries ran, while both engines are torn
        // down either way.
        if (isInitializedNativeLibrary) {
            MusicPlayer.cleanUp()
        }
        CocosV3.getInstance().onViewDestroyed()
        CocosV3.getInstance().onActivityDestroyed()
        CocosV2.getInstance().onDestroy(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Before initGameEngines, or with no game playing, keys go straight to the default
        // handling.
        if (!isInitializedGameEngines || !CocosGameManager.isGamePlaying()) {
            return super.onKeyDown(keyCode, event)
        }

        // While a game is playing, let CocosV3 handle the key first
        return CocosV3.getInstance().onKeyDown(keyCode, event) ||  super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (!isInitializedGameEngines || !CocosGameManager.isGamePlaying()) {
            return super.onKeyUp(keyCode, event)
        }

        // While a game is playing, let CocosV3 handle the key first
        return CocosV3.getInstance().onKeyUp(keyCode, event) ||  super.onKeyUp(keyCode, event)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (!isInitializedGameEngines) {
            return
        }

        // Only the V3 engine is told about low memory.
        CocosV3.getInstance().onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        if (!isInitializedGameEngines) {
            return
        }

        // The pause event is sent before CocosGameManager.onPause runs.
        CocosGameManager.sendGamePauseEvent()
        CocosGameManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitializedGameEngines) {
            return
        }

        CocosGameManager.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        "onWindowFocusChanged() called with: hasFocus = $hasFocus".d()
        if (!isInitializedGameEngines) {
            return
        }

        // Both engines get the focus change, whichever one is shown.
        CocosV2.getInstance().onWindowFocusChanged(hasFocus)
        CocosV3.getInstance().onWindowFocusChanged(hasFocus)
    }

    fun setGameData(gameData: GameData) {
        if (!isInitializedGameEngines) {
            return
        }

        // The result of setGameData is ignored.
        CocosGameManager.setGameData(gameData) { _ -> }
    }

    fun showGameView() {
        if (isV3) {
            showGameV3()
        } else if (isV2) {
            showGameV2()
        }
    }
}
