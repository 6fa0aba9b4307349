/* Stand-in for the Cocos2d-x engine (not rebuilt here): no game scripts run; the screen is a plain frame, and scripts handed to the engine are kept in order. */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class Cocos2dxGLSurfaceView extends View {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
    }

    /**
     * Ignored; a real GLSurfaceView applies it.
     */
    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) { }
}
