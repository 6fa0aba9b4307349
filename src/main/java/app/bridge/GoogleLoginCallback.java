/*
 * Turns a Google login result into a call to a JavaScript function named by callbackName. A
 * failure sends (false, null). A success copies selected entries of the result map into a JSON
 * object and sends it as a quoted string. Each script is evaluated on the Cocos GL thread.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.common2.StringUtils;
import app.login.callback.ResultCallback;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public final class GoogleLoginCallback implements ResultCallback {
    public final String callbackName;

    public GoogleLoginCallback(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public void onResult(int type, int errCode, String msg) {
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
        // The keys are not copied in order: GA02 becomes googleId, GA04 googleName, GA07
        // googleAvatar, GA05 googleIdToken and GA06 googleServerAuthCode. Missing keys give nulls,
        // which fastjson omits by default.
        HashMap scriptData = new HashMap();
        scriptData.put("googleId", map.get("GA02"));
        scriptData.put("googleName", map.get("GA04"));
        scriptData.put("googleAvatar", map.get("GA07"));
        scriptData.put("googleIdToken", map.get("GA05"));
        scriptData.put("googleServerAuthCode", map.get("GA06"));
        String json = JSON.toJSONString(scriptData);
        // Backslashes are doubled first, because escaping the quotes first would have those new
        // backslashes doubled too. For example, {"a":"x"} becomes {\"a\":\"x\"}.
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
