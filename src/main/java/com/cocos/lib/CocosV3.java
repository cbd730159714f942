/*
 * Singleton that ties an Android activity and its surface view to the engine bridge. The host
 * calls loadNativeLibrary, then onActivityCreated, then onCreateView; lifecycle, key and focus
 * events then go to the key, sensor and orientation helpers and to CocosGameJniBridge. Surface
 * callbacks track the live holder. A destroyed flag, cleared by onCreateView and set by
 * onViewDestroyed, stops surface, focus and low-memory events from reaching the bridge once the
 * view is gone.
 */
package com.cocos.lib;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import java.io.File;

public class CocosV3 implements SurfaceHolder.Callback {

    private static final CocosV3 INSTANCE = new CocosV3();

    private CocosSensorHandler mSensorHandler;

    private CocosKeyCodeHandler mKeyCodeHandler;

    private SurfaceHolder surfaceHolder;
    /**
     * True from onViewDestroyed until the next onCreateView; guards every surface, focus and
     * low-memory call into the bridge.
     */
    private boolean destroyed;
    private CocosOrientationHelper mOrientationHelper = null;

    private CocosV3() {
    }

    public static CocosV3 getInstance() {
        return INSTANCE;
    }

    public void loadNativeLibrary(Context context) {
        // System.loadLibrary("cocosV3") is skipped: the engine stand-in in stubs/ is plain Java.

        CocosHelper.init(context);
    }

    public void onActivityCreated(Activity activity) {

        GlobalObject.setActivity(activity);

        CocosHelper.registerBatteryLevelReceiver(activity);
        CanvasRenderingContext2DImpl.init(activity);

        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The OBB directory can be null, so getAbsolutePath passes null on instead of throwing.
        CocosGameJniBridge.onCreateNative(activity,
            activity.getAssets(), getAbsolutePath(activity.getObbDir()),
            android.os.Build.VERSION.SDK_INT);

        // Key and sensor handlers exist only after this call, so onKeyDown, onKeyUp, onPause and
        // onResume need onActivityCreated first.
        mKeyCodeHandler = new CocosKeyCodeHandler();
        mSensorHandler = new CocosSensorHandler(activity);

        Utils.hideVirtualButton();
        mOrientationHelper = new CocosOrientationHelper(activity);
    }

    private static String getAbsolutePath(File file) {
        return (file != null) ? file.getAbsolutePath() : null;
    }

    public void onActivityDestroyed() {
        CanvasRenderingContext2DImpl.destroy();


        CocosHelper.unregisterBatteryLevelReceiver(GlobalObject.getActivity());
        GlobalObject.setActivity(null);
    }


    public View onCreateView(Context context) {

        destroyed = false;
        SurfaceView surfaceView = new CocosSurfaceView(context);
        surfaceView.getHolder().addCallback(this);

        return surfaceView;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mKeyCodeHandler.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mKeyCodeHandler.onKeyUp(keyCode, event);
    }

    public void onLowMemory() {
        if (!destroyed) {
            CocosGameJniBridge.onLowMemoryNative();
        }
    }

    public void onPause() {
        mSensorHandler.onPause();
        mOrientationHelper.onPause();
        // Pause comes before stop, the mirror of onResume's start-then-resume order; onPauseNative
        // clears ScriptedGame.running.
        CocosGameJniBridge.onPauseNative();
        CocosGameJniBridge.onStopNative();
    }

    public void onResume() {
        mSensorHandler.onResume();
        mOrientationHelper.onResume();
        Utils.hideVirtualButton();
        CocosGameJniBridge.onStartNative();
        CocosGameJniBridge.onResumeNative();
    }

    public void onViewDestroyed() {
        // Set before the holder check so a later surfaceDestroyed callback skips the bridge and
        // the surface is reported destroyed only once.
        destroyed = true;

        if (surfaceHolder != null) {
            CocosGameJniBridge.onSurfaceDestroyNative();
            surfaceHolder = null;
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (!destroyed) {
            CocosGameJniBridge.onWindowFocusChangedNative(hasFocus);
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!destroyed) {
            surfaceHolder = holder;
            CocosGameJniBridge.onSurfaceChangedNative(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        if (!destroyed) {
            surfaceHolder = holder;
            // Through the bridge this schedules ScriptedGame.start on the game thread.
            CocosGameJniBridge.onSurfaceCreatedNative(holder.getSurface());

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared even while destroyed, so onViewDestroyed afterwards sees no holder and does not
        // notify the bridge again.
        surfaceHolder = null;
        if (!destroyed) {
            CocosGameJniBridge.onSurfaceDestroyNative();
        }
    }
}
