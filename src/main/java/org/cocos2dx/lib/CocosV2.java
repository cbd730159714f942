/*
 * Runs the engine's Android side as one shared instance. onCreate builds a full-screen frame that
 * holds a GL surface view, an edit box and video and web view helpers, and it registers the
 * activity with the global helpers. The lifecycle calls then drive the renderer. onPause stops it
 * at once, but it resumes only after both onResume and a window-focus gain have arrived, in either
 * order. onCreate must run before onPause, onResume or setKeepScreenOn, since they use the surface
 * view and orientation helper it creates.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

public final class CocosV2 {

    /**
     * Created eagerly when the class loads, so every activity shares it and each onCreate replaces
     * the frame and surface view it holds.
     */
    private static final CocosV2 INSTANCE = new CocosV2();

    private static final String TAG = CocosV2.class.getSimpleName();

    private FrameLayout view = null;
    private Cocos2dxGLSurfaceView glSurfaceView = null;

    private Cocos2dxHandler mHandler;
    private Cocos2dxEditBox mEditBox;
    private Cocos2dxVideoHelper mVideoHelper = null;
    private Cocos2dxWebViewHelper mWebViewHelper = null;

    /**
     * The two flags start as not focused and paused, so nothing resumes until both the first
     * onResume and a focus gain have happened.
     */
    private boolean hasFocus = false;
    private boolean gainAudioFocus = false;

    private boolean paused = true;

    private Cocos2dxOrientationHelper mCocos2dxOrientationHelper = null;

    private CocosV2() {}

    private void configGlSurfaceView(Cocos2dxGLSurfaceView glSurfaceView) {
        // configurar o glsurfaceview conforme os atributos do contexto gl
        // o desenvolvedor pode sobrescrever passando glsurfaceview no método onCreate
        if (Cocos2dxActivity.getGLContextAttrs()[3] > 0) {
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }

        // para fazer o glsurfacview fiquem transparentes
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // The arguments are red, green, blue, alpha, depth and stencil bits: a 5-6-5 colour
        // surface with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // Keeps the EGL context across onPause, so GL resources need not be rebuilt on resume.
        glSurfaceView.setPreserveEGLContextOnPause(true);
        glSurfaceView.setBackgroundColor(Color.TRANSPARENT);

        if (Cocos2dxActivity.isAndroidEmulator()) {
            // On an emulator this later call replaces the chooser set above, with 8 bits for each
            // colour channel and alpha, and no stencil.
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }

        glSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
    }

    private void enableImmersiveMode(Activity activity) {
        /* Ativar modo imersivo */
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class cls = lp.getClass();
            Field fieldInt = cls.getField("layoutInDisplayCutoutMode");
            fieldInt.setInt(lp, cls.getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES").getInt(null));

            int flagLayout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            int flagHideExtendedSticky = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
            int flags = flagHideExtendedSticky | flagLayout;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static CocosV2 getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the handler and the orientation helper; onPause and onResume call the orientation
     * helper, so they depend on this having run.
     */
    private void init(Activity activity) {
        mHandler = new Cocos2dxHandler();
        mCocos2dxOrientationHelper = new Cocos2dxOrientationHelper(activity);

        // Defina setSoftInputMode no código
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // As teclas de volume ajustam o volume da mídia
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private void initView(Activity activity, Cocos2dxGLSurfaceView glSurfaceView) {
        ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.view = new FrameLayout(activity);
        this.view.setLayoutParams(framelayout_params);

        // Stored before configuration because the lifecycle methods and setKeepScreenOn reach the
        // surface view through this field.
        this.glSurfaceView = glSurfaceView;
        configGlSurfaceView(glSurfaceView);

        Cocos2dxHelper.setCocos2dxGLSurfaceView(this.glSurfaceView);

        // Added before the helpers are built with the frame, so any views they add to it are drawn
        // above the surface.
        this.view.addView(this.glSurfaceView);

        mEditBox = new Cocos2dxEditBox(activity, this.view);
        // The video and web helpers are built only on the first onCreate and kept for later
        // activities, while the edit box is rebuilt every time.
        if (mVideoHelper == null) mVideoHelper = new Cocos2dxVideoHelper(activity, this.view);
        if (mWebViewHelper == null) mWebViewHelper = new Cocos2dxWebViewHelper(this.view);
    }

    private void resumeIfHasFocus() {
        boolean hasFocus = this.hasFocus;
        boolean paused = this.paused;
        // Example: onResume sets paused to false while focus is still false, so nothing happens;
        // the later focus gain finds both conditions true and resumes the helper and surface view.
        if(hasFocus && !paused)
        {
            Utils.hideVirtualButton();

            Cocos2dxHelper.onResume();
            glSurfaceView.onResume();
        }
    }

    public View getView() {
        return view;
    }

    public void loadNativeLibrary(Context context) {
        // System.loadLibrary("cocos2djs") is skipped: the engine stand-in in stubs/ is plain Java.
        Cocos2dxHelper.init(context);
    }

    public void onCreate(Activity activity, Cocos2dxGLSurfaceView glSurfaceView) {
        // define o objeto global
        GlobalObject.setActivity(activity);
        // view
        initView(activity, glSurfaceView == null ? new Cocos2dxGLSurfaceView(activity) : glSurfaceView);
        // init
        init(activity);
        // define a atividade no util
        Utils.setActivity(activity);
        // ocultar o botão virtual
        Utils.hideVirtualButton();
        // registro da bateria
        Cocos2dxHelper.registerBatteryLevelReceiver(activity);
        // Construtor CanvasRenderingContext2DImpl
        CanvasRenderingContext2DImpl.init(activity);
    }

    public void onDestroy(Activity activity) {
        GlobalObject.setActivity(null);
        Utils.setActivity(null);
        if (gainAudioFocus) Cocos2dxAudioFocusManager.unregisterAudioFocusListener(activity);
        Cocos2dxHelper.unregisterBatteryLevelReceiver(activity);
        CanvasRenderingContext2DImpl.destroy();
        // The process is ended only when onCreate has stored a surface view.
        if (glSurfaceView != null) Cocos2dxHelper.terminateProcess();
    }

    public void onPause(Context context) {
        // Set first so that a focus change arriving after the pause cannot resume rendering.
        paused = true;
        if(gainAudioFocus) Cocos2dxAudioFocusManager.unregisterAudioFocusListener(context);
        Cocos2dxHelper.onPause();
        // Throws if onCreate never ran, because the surface view is still null.
        glSurfaceView.onPause();
        mCocos2dxOrientationHelper.onPause();
    }

    public void onResume(Context context) {
        paused = false;
        if (gainAudioFocus) Cocos2dxAudioFocusManager.registerAudioFocusListener(context);
        Utils.hideVirtualButton();
        // Resumes only if the window already has focus; otherwise onWindowFocusChanged finishes
        // the resume later.
        resumeIfHasFocus();
        mCocos2dxOrientationHelper.onResume();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Losing focus only records the flag; it does not pause the renderer.
        resumeIfHasFocus();
    }

    public void setKeepScreenOn(boolean value) {
        final boolean newValue = value;
        // The flag is a View property, so it is posted to the UI thread rather than set on the
        // caller's thread.
        Cocos2dxHelper.runOnUiThread(() -> glSurfaceView.setKeepScreenOn(newValue));
    }

}
