package org.cocos2dx.javascript;

import app.action.BaseCocosActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game screen: the engine's view, with everything else from BaseCocosActivity.
 */
public class AppActivity extends BaseCocosActivity {

    /**
     * Returning our own view makes the engine use the EGL config below: 5-6-5 colour, no alpha,
     * 16-bit depth.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // the game needs an 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
}
