/* Stand-in for the app's API server (the game's own server is not rebuilt): a small local server on
   this machine that answers the app's requests from what it holds. Bodies come Bunker-encrypted and
   answers go back Codec-encoded, as the app sends and reads them. */
package server;

import ad.mediation.util.Codec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.utils.Bunker;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServer extends NanoHTTPD {
    /** The answer's data of /api/app/config/info; callers change it as the server's settings. */
    public final JSONObject config = new JSONObject();
    /** Each request's path and decoded body, in order. */
    public final List<String> paths = new ArrayList<>();
    public final List<JSONObject> bodies = new ArrayList<>();
    /** Accounts by id, in the form the app reads them; each holds its user and token. */
    public final Map<Long, JSONObject> accounts = new HashMap<>();
    /** Files served by GET at their path (an APK to download); the Range header of each GET is kept. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<String> ranges = new ArrayList<>();

    String headerToken;

    public ApiServer() throws IOException {
        this(0);
    }

    public ApiServer(int port) throws IOException {
        super("127.0.0.1", port);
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
    public synchronized Response serve(IHTTPSession session) {
        String path = session.getUri();
        if (session.getMethod() != Method.POST) {
            return get(session, path);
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
        paths.add(path);
        bodies.add(body);
        headerToken = session.getHeaders().get("xgm-token");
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
            case "/api/app/account/login/token": {
                JSONObject account = accounts.get(body.getLong("accountId"));
                boolean valid = account != null && account.getJSONObject("user").getString("token").equals(body.getString("token"));
                return valid ? ok(account) : error(100004, "token invalid");
            }
            case "/api/app/account/ping2":
                return byToken(headerToken) != null ? ok(null) : error(100004, "token invalid");
            default:
                return null;
        }
    }

    /** A new account with a fresh token. */
    public synchronized JSONObject addAccount(String name, String password) {
        long id = 1000 + accounts.size();
        JSONObject user = new JSONObject();
        user.put("id", id);
        user.put("name", name);
        user.put("username", name);
        user.put("password", password);
        user.put("token", UUID.randomUUID().toString());
        JSONObject account = new JSONObject();
        account.put("id", id);
        account.put("vip", false);
        account.put("score", 0);
        account.put("user", user);
        accounts.put(id, account);
        return account;
    }

    synchronized JSONObject byToken(String token) {
        for (JSONObject account : accounts.values()) {
            if (account.getJSONObject("user").getString("token").equals(token)) {
                return account;
            }
        }
        return null;
    }

    Response get(IHTTPSession session, String path) {
        if (path.startsWith("/app/protocol/")) {
            // /app/protocol/{terms|privacy}/{channel}/{lang}
            String[] parts = path.split("/");
            String html = "<html><body><h1>" + parts[3] + "</h1><p>channel " + parts[4] + ", " + parts[5] + "</p></body></html>";
            return newFixedLengthResponse(Response.Status.OK, "text/html", html);
        }
        byte[] file = files.get(path);
        if (file == null) {
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "ok");
        }
        String range = session.getHeaders().get("range");
        ranges.add(range);
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9-]", "").split("-")[0]);
        Response.Status status = from > 0 ? Response.Status.PARTIAL_CONTENT : Response.Status.OK;
        return newFixedLengthResponse(status, "application/octet-stream",
                new ByteArrayInputStream(file, from, file.length - from), file.length - from);
    }

    static JSONObject error(int status, String message) {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("msg", message);
        return answer;
    }

    static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("status", 0);
        answer.put("data", data);
        return answer;
    }
}
