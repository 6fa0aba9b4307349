/* Stand-in for the Cocos2d-x engine (not rebuilt here): no game scripts run; the screen is a plain frame, and scripts handed to the engine are kept in order. */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    public static int evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
        scripts.add(script);
        return 1;
    }
}
