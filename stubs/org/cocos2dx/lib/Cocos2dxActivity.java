/* Stand-in for the Cocos2d-x engine (not rebuilt here): no game scripts run; the screen is a plain frame, and scripts handed to the engine are kept in order. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Cocos2dxGLSurfaceView view = onCreateView();
        if (view != null) {
            mFrameLayout.addView(view);
        }
        setContentView(mFrameLayout);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /** The engine's GL thread is the main thread here. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
