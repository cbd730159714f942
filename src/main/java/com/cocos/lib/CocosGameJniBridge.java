package com.cocos.lib;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Surface;

/**
 * Calls into the "cocosV3" library; CocosV3.loadNativeLibrary must run first, otherwise each call
 * throws UnsatisfiedLinkError.
 */
public class CocosGameJniBridge {

    /**
     * obbPath is null when the activity has no OBB directory.
     */
    public static native void onCreateNative(Activity activity,
                                             AssetManager assetManager,
                                             String obbPath,
                                             int sdkVersion);

    public static native void onSurfaceCreatedNative(Surface surface);

    public static native void onSurfaceChangedNative(int width, int height);

    public static native void onSurfaceDestroyNative();

    public static native void onResumeNative();

    public static native void onLowMemoryNative();

    public static native void onWindowFocusChangedNative(boolean hasFocus);

    public static native void onStartNative();

    public static native void onStopNative();

    public static native void onPauseNative();
}
