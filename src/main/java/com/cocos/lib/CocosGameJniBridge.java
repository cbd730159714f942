package com.cocos.lib;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Surface;

/**
 * Calls into the engine: the natives of the "cocosV3" library are Java here, over the engine
 * stand-in in stubs/ (the surface starts the game, resume and pause run and stop it).
 */
public class CocosGameJniBridge {

    /**
     * obbPath is null when the activity has no OBB directory.
     */
    public static void onCreateNative(Activity activity,
                                             AssetManager assetManager,
                                             String obbPath,
                                             int sdkVersion) {
    }

    public static void onSurfaceCreatedNative(Surface surface) {
        CocosHelper.runOnGameThread(ScriptedGame::start);
    }

    public static void onSurfaceChangedNative(int width, int height) {
    }

    public static void onSurfaceDestroyNative() {
    }

    public static void onResumeNative() {
        ScriptedGame.running = true;
    }

    public static void onLowMemoryNative() {
    }

    public static void onWindowFocusChangedNative(boolean hasFocus) {
    }

    public static void onStartNative() {
    }

    public static void onStopNative() {
    }

    public static void onPauseNative() {
        ScriptedGame.running = false;
    }
}
