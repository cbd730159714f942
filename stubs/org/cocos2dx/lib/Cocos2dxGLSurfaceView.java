// Stands in for the V2 engine's GL view: a plain surface that draws nothing (no renderer, no GL thread).
package org.cocos2dx.lib;

import android.content.Context;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {}

    void setPreserveEGLContextOnPause(boolean preserve) {}

    void setCocos2dxRenderer(Cocos2dxRenderer renderer) {}

    void onPause() {}

    void onResume() {}
}
