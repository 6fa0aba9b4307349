/* Stand-in for the app's API server (the game's own server is not rebuilt): a small local server on
   this machine that answers the app's requests from what it holds. Bodies come Bunker-encrypted and
   answers go back Codec-encoded, as the app sends and reads them. */
package server;

import ad.mediation.util.Codec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.utils.Bunker;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer extends NanoHTTPD {
    /** The answer's data of /api/app/config/info; callers change it as the server's settings. */
    public final JSONObject config = new JSONObject();
    /** Each request's path and decoded body, in order. */
    public final List<String> paths = new ArrayList<>();
    public final List<JSONObject> bodies = new ArrayList<>();

    public ApiServer() throws IOException {
        super("127.0.0.1", 0);
        config.put("menu_support", true);
        config.put("ad_apk_download_confirm", false);
        config.put("log", true);
        config.put("min_version", "1.0.0");
        config.put("current_version", "1.0.0");
        config.put("version_tips", "");
        config.put("apk_url", "");
        config.put("ad_round", 3);
        config.put("custom_data", new JSONObject());
        config.put("recommend_apps", "[]");
        start(SOCKET_READ_TIMEOUT, true);
    }

    /** The base URL that the app's api_url setting takes. */
    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        if (session.getMethod() != Method.POST) {
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "ok");
        }
        JSONObject body;
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String text = files.get("postData");
            body = JSON.parseObject(new String(Bunker.xtdcbs(text.trim()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad body");
        }
        synchronized (this) {
            paths.add(path);
            bodies.add(body);
        }
        JSONObject answer = answer(path, body);
        if (answer == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        return newFixedLengthResponse(Response.Status.OK, "text/plain; charset=utf-8", Codec.encode(answer.toJSONString()));
    }

    protected JSONObject answer(String path, JSONObject body) {
        switch (path) {
            case "/api/app/config/info":
                return ok(config);
            default:
                return null;
        }
    }

    static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("status", 0);
        answer.put("data", data);
        return answer;
    }
}
