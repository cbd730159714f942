// Stands in for the Cocos Creator 3 (V3) engine's Java side (com.cocos.lib of libcocos): the game
// thread is the main looper, and the helpers CocosV3 builds do nothing (no sensors, keys, canvas).
package com.cocos.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(Context context) {}

    public static void registerBatteryLevelReceiver(Activity activity) {}

    public static void unregisterBatteryLevelReceiver(Activity activity) {}
}

class CanvasRenderingContext2DImpl {
    static void init(Context context) {}

    static void destroy() {}
}

class CocosKeyCodeHandler {
    /** The stand-in game handles no keys, so the activity gets them. */
    boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}

class CocosSensorHandler {
    CocosSensorHandler(Activity activity) {}

    void onPause() {}

    void onResume() {}
}

class CocosOrientationHelper {
    CocosOrientationHelper(Activity activity) {}

    void onPause() {}

    void onResume() {}
}

class Utils {
    static void hideVirtualButton() {}
}

/** The engine's surface: on a device the system reports it to CocosV3 once the view is attached. */
class CocosSurfaceView extends SurfaceView {
    CocosSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CocosV3.getInstance().surfaceCreated(getHolder());
    }
}
