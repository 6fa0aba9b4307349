/*
 * Forwards a login result to a JavaScript function named by callbackName. A failure sends (false,
 * null) and a success sends true plus the whole result map as an escaped JSON string. Each script
 * runs on the Cocos GL thread.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.common2.StringUtils;
import app.login.callback.ResultCallback;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public final class JsonResultCallback implements ResultCallback {
    public final String callbackName;

    public JsonResultCallback(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public void onResult(int type, int errCode, String msg) {
        // The error code and message are not passed on; the script only signals failure.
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
        // Every entry of the map is serialized as it is, so JavaScript gets whatever keys the
        // login produced. For example, {"uid":7} yields name(true,'{\"uid\":7}').
        String json = JSON.toJSONString(map);
        if (StringUtils.isNotBlankText(json)) {
            // escape for embedding in a single-quoted JS string literal
            json = json.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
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
