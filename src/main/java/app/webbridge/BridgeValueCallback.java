package app.webbridge;

import android.webkit.ValueCallback;

/**
 * Receives the result of the ad-detection script evaluated in the bridge's web view.
 */
public final class BridgeValueCallback implements ValueCallback {
    public JavaScriptBridge bridge;

    public BridgeValueCallback(JavaScriptBridge bridge) {
        super();
        this.bridge = bridge;
    }

    /**
     * "true" means the ad was found; "null" or "false" means not yet, and "false" also shows the bridge is
     * connected. Any other value is only logged.
     */
    @Override
    public final void onReceiveValue(Object object) {
        // The result of evaluateJavascript arrives as a String; a missing result may be null or
        // the text "null", and both count as not found.
        String value = (String) object;

        String msg;

        if (value != null && !value.equalsIgnoreCase("null") && !value.equalsIgnoreCase("false")) {
            if (value.equalsIgnoreCase("true")) {
                // Guarding on adFound makes onAdFound run once per found state, even if the script
                // reports "true" repeatedly.
                if (!bridge.adFound) {
                    bridge.adFound = true;
                    Logger2.log(3, "JavaScriptBridge", bridge, "Javascript has found ad");
                    bridge.onAdFound();
                }
                bridge.findAdAttempts = 0;
            } else {
                Logger2.log(3, "JavaScriptBridge", bridge, "Received unusual value from Javascript:" + value);
            }
        } else {
            msg = value != null ? "(String)" + value : "null";
            msg = "Received value is:" + msg;
            Logger2.log(3, "JavaScriptBridge", bridge, msg);

            // The check runs before the increment, so giveUp fires on every non-true result once
            // 150 have been counted, not only once; a "true" result resets the count.
            if (bridge.findAdAttempts >= 150) {
                Logger2.log(3, "JavaScriptBridge", bridge, "Giving up on finding ad");
                bridge.giveUp();
            }
            bridge.findAdAttempts++;

            // Only "false" marks the bridge connected, since "null" can come back before the
            // script is running.
            if (value != null && value.equalsIgnoreCase("false")) {
                if (!bridge.bridgeConnected) {
                    bridge.bridgeConnected = true;
                    Logger2.log(3, "JavaScriptBridge", bridge, "Bridge connection established");
                }
            }
        }
    }
}
