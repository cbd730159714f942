// Stands in for the Cocos2d-x (V2) engine's Java side (org.cocos2dx.lib of libcocos2djs): the GL
// thread is the main looper, work queued while the engine is paused runs on its next resume, the
// GL view draws nothing, and terminateProcess() leaves the process alone.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cocos.lib.ScriptedGame;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxHelper {
    private static final List<Runnable> glQueue = new ArrayList<>();

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static synchronized void enqueueGlThread(Runnable runnable) {
        glQueue.add(runnable);
    }

    public static synchronized void clearGlThreadQueue() {
        glQueue.clear();
    }

    public static boolean isActivityVisible() {
        return ScriptedGame.running;
    }

    public static synchronized void onResume() {
        ScriptedGame.running = true;
        for (Runnable runnable : glQueue) runOnGLThread(runnable);
        glQueue.clear();
    }

    public static void onPause() {
        ScriptedGame.running = false;
    }

    public static void init(Context context) {}

    public static void setCocos2dxGLSurfaceView(Cocos2dxGLSurfaceView view) {}

    public static void registerBatteryLevelReceiver(Context context) {}

    public static void unregisterBatteryLevelReceiver(Context context) {}

    public static void terminateProcess() {}
}

class Cocos2dxRenderer {}

class Cocos2dxHandler {}

class Cocos2dxActivity {
    /** red, green, blue, alpha, depth, stencil, multisampling */
    static int[] getGLContextAttrs() {
        return new int[] {8, 8, 8, 8, 24, 8, 0};
    }

    static boolean isAndroidEmulator() {
        return false;
    }
}

class Cocos2dxEditBox {
    Cocos2dxEditBox(Activity activity, FrameLayout layout) {}
}

class Cocos2dxVideoHelper {
    Cocos2dxVideoHelper(Activity activity, FrameLayout layout) {}
}

class Cocos2dxWebViewHelper {
    Cocos2dxWebViewHelper(FrameLayout layout) {}
}

class Cocos2dxOrientationHelper {
    Cocos2dxOrientationHelper(Activity activity) {}

    void onPause() {}

    void onResume() {}
}

class Utils {
    static void setActivity(Activity activity) {}

    static void hideVirtualButton() {}
}

class CanvasRenderingContext2DImpl {
    static void init(Context context) {}

    static void destroy() {}
}

/** Registers and unregisters the engine's audio focus listener. */
class Cocos2dxAudioFocusManager {
    static void registerAudioFocusListener(Context context) {}

    static void unregisterAudioFocusListener(Context context) {}
}
