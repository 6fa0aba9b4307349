/*
 * Reports a login result to a JavaScript function named by callbackName. A failure calls it with
 * (false, null) and a success calls it with true and a JSON string. Each script is evaluated on
 * the Cocos GL thread.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.common2.StringUtils;
import app.login.callback.ResultCallback;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public final class EmptyResultCallback implements ResultCallback {
    public final String callbackName;

    public EmptyResultCallback(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public void onResult(int type, int errCode, String msg) {
        // The type, errCode and msg values are ignored. For a callbackName of onLogin, the script
        // is onLogin(false, null).
        StringBuilder sb = new StringBuilder();
        sb.append(this.callbackName);
        sb.append("(");
        sb.append(false);
        sb.append(", null)");
        String script = sb.toString();
        BaseCocosActivity.getActivity().runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    }

    @Override
    public void onData(int type, Map<String, Object> map) {
        // The received map is not used. An empty HashMap serializes to {}, so every success
        // produces name(true,'{}').
        String json = JSON.toJSONString(new HashMap());
        if (StringUtils.isNotBlankText(json)) {
            json = json.replace("\"", "\\\"");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.callbackName);
        sb.append("(");
        sb.append(true);
        sb.append(",'");
        sb.append(json);
        sb.append("')");
        String script = sb.toString();
        BaseCocosActivity.getActivity().runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    }
}
