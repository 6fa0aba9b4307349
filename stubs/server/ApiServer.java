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
    /** Goods for sale, in the form the app reads them, each with its "type" (VIP, DONATE or MALL). */
    public final List<JSONObject> goods = new ArrayList<>();
    /** Orders by id: mall, VIP and donate orders that the app created; none is paid by a channel. */
    public final Map<Long, JSONObject> orders = new HashMap<>();
    /** Score changes by account id. */
    public final Map<Long, List<JSONObject>> scores = new HashMap<>();
    /** The captcha text issued to each cookie session. */
    public final Map<String, String> captchas = new HashMap<>();
    /** Points a daily check-in earns. */
    public int signScore = 10;
    /** Files served by GET at their path (an APK to download); the Range header of each GET is kept. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<String> ranges = new ArrayList<>();

    String headerToken;
    String session;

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
            if (path.startsWith("/google/verify/")) {
                // Google purchases are verified in plain JSON, as GooglePayChannel posts them
                bodies.add(JSON.parseObject(text));
                paths.add(path);
                JSONObject order = orders.get(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
                JSONObject answer = order != null ? ok(null) : error(100005, "no such order");
                return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toJSONString());
            }
            body = JSON.parseObject(new String(Bunker.xtdcbs(text.trim()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad body");
        }
        bodies.add(body);
        paths.add(path);
        headerToken = session.getHeaders().get("xgm-token");
        this.session = session.getCookies().read("sid");
        JSONObject answer = answer(path, body);
        if (answer == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        return newFixedLengthResponse(Response.Status.OK, "text/plain; charset=utf-8", Codec.encode(answer.toJSONString()));
    }

    protected JSONObject answer(String path, JSONObject body) {
        JSONObject account = accounts.get(body.getLong("accountId"));
        switch (path) {
            case "/api/app/config/info":
                return ok(config);
            case "/api/app/account/login/token": {
                boolean valid = account != null && account.getJSONObject("user").getString("token").equals(body.getString("token"));
                return valid ? ok(account) : error(100004, "token invalid");
            }
            case "/api/app/account/ping2":
                return byToken(headerToken) != null ? ok(null) : error(100004, "token invalid");
            case "/api/app/account/login/pwd2": {
                String captcha = captchas.remove(this.session);
                if (captcha == null || !captcha.equalsIgnoreCase(body.getString("code"))) {
                    return error(100027, "wrong captcha");
                }
                JSONObject found = byUser("username", body.getString("username"));
                boolean valid = found != null && found.getJSONObject("user").getString("password").equals(body.getString("password"));
                return valid ? ok(found) : error(100026, "wrong account or password");
            }
            case "/api/app/account/login/wx":
            case "/api/app/account/login/qq":
                return signInBy(path.substring(path.lastIndexOf('/') + 1) + ":" + body.getString("code"), body.getString("code"));
            case "/api/app/account/login/google":
                return signInBy("google:" + body.getString("googleId"), body.getString("googleName"));
            case "/api/app/account/login/facebook":
                return signInBy("facebook:" + body.getString("facebookId"), body.getString("facebookName"));
            case "/api/app/account/info":
                return account != null ? ok(account) : error(100019, "no account");
            case "/api/app/account/signin": {
                if (account == null) {
                    return error(100019, "no account");
                }
                if (account.getBooleanValue("signIned")) {
                    return error(100004, "already checked in today");
                }
                account.put("signIned", true);
                addScore(account, signScore, "check-in");
                return ok(null);
            }
            case "/api/app/account/redeem":
                // the server holds no redeem code
                return error(100016, "invalid code");
            case "/api/app/account/unregister":
                if (account == null || !account.getJSONObject("user").getString("token").equals(body.getString("token"))) {
                    return error(100004, "token invalid");
                }
                accounts.remove(account.getLong("id"));
                return ok(null);
            case "/api/app/account/score/list": {
                List<JSONObject> list = account == null ? new ArrayList<>() : scores.getOrDefault(account.getLong("id"), new ArrayList<>());
                int page = body.getIntValue("page");
                int size = 10;
                JSONObject data = new JSONObject();
                data.put("number", page);
                data.put("totalPages", (list.size() + size - 1) / size);
                data.put("content", list.subList(Math.min(list.size(), page * size), Math.min(list.size(), page * size + size)));
                return ok(data);
            }
            case "/api/app/goods": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject item : goods) {
                    if (item.getString("type").equals(body.getString("type"))) {
                        list.add(item);
                    }
                }
                return ok(list);
            }
            case "/api/app/goods/detail": {
                JSONObject item = goodsById(body.getLong("id"));
                return item != null ? ok(item) : error(100005, "no such goods");
            }
            case "/api/app/mall/order/create":
            case "/api/app/vip/order/create":
            case "/api/app/donate/order/create":
                return createOrder(path, body);
            case "/api/app/order/detail": {
                JSONObject order = orders.get(body.getLong("orderId"));
                return order != null ? ok(order) : error(100005, "no such order");
            }
            case "/api/app/order/cancel": {
                JSONObject order = orders.get(body.getLong("orderId"));
                if (order == null) {
                    return error(100005, "no such order");
                }
                if (order.getBooleanValue("useScore") && !"CLOSED".equals(order.getString("payStatus"))) {
                    // an exchange gives back the points and the stock that it took
                    JSONObject item = goodsById(order.getLong("goodsId"));
                    item.put("inventory", item.getIntValue("inventory") + 1);
                    addScore(accounts.get(order.getLong("accountId")), order.getIntValue("costScore"), order.getString("title"));
                }
                order.put("payStatus", "CLOSED");
                return ok(null);
            }
            case "/api/app/order/recent": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject order : orders.values()) {
                    if (order.getLong("accountId").equals(body.getLong("accountId"))) {
                        list.add(0, order);
                    }
                }
                return ok(list);
            }
            default:
                return null;
        }
    }

    public JSONObject createOrder(String path, JSONObject body) {
        String type = path.contains("/mall/") ? "MALL" : path.contains("/vip/") ? "VIP" : "DONATE";
        JSONObject item = goodsById(body.getLong("goodsId"));
        JSONObject account = accounts.get(body.getLong("accountId"));
        if (item == null && !"DONATE".equals(type)) {
            return error(100005, "no such goods");
        }
        JSONObject order = new JSONObject();
        long id = 5000 + orders.size();
        order.put("id", id);
        order.put("orderNo", "NO" + id);
        order.put("tradeNo", "T" + id);
        order.put("accountId", account == null ? 0L : account.getLong("id"));
        order.put("goodsId", body.getLong("goodsId"));
        order.put("goodsType", type);
        order.put("title", item != null ? item.getString("title") : body.getString("title"));
        order.put("icon", item != null ? item.getString("icon") : body.getString("icon"));
        order.put("goodsFee", item != null ? item.getIntValue("price") : body.getIntValue("fee"));
        order.put("fee", item != null ? item.getIntValue("price") : body.getIntValue("fee"));
        order.put("costScore", item != null ? item.getIntValue("costScore") : 0);
        order.put("vipDays", item != null ? item.getIntValue("vipDays") : 0);
        order.put("payMethod", body.getString("payMethod"));
        order.put("payStatus", "NOT_PAY");
        order.put("comments", body.getString("comments"));
        order.put("deliverName", body.getString("name"));
        order.put("deliverCell", body.getString("cell"));
        order.put("deliverAddress", body.getString("address"));
        order.put("created", System.currentTimeMillis());
        if ("GOOGLE_PLAY".equals(body.getString("payMethod"))) {
            order.put("googleSku", "sku_" + body.getString("goodsId"));
            order.put("googleSkuType", "INAPP");
            order.put("googleCallbackUrl", url() + "/google/verify/" + id);
        }
        if ("MALL".equals(type) && body.getBooleanValue("useScore")) {
            int cost = item.getIntValue("costScore");
            if (account == null || account.getIntValue("score") < cost) {
                return error(100003, "not enough points");
            }
            if (item.getIntValue("inventory") <= 0) {
                return error(100005, "out of stock");
            }
            item.put("inventory", item.getIntValue("inventory") - 1);
            addScore(account, -cost, item.getString("title"));
            // it stays unpaid like any other order until the channel pays it
            order.put("useScore", true);
        }
        if ("DONATE".equals(type)) {
            // a donation keeps the amount and title that the app sends
            order.put("title", body.getString("title"));
            order.put("goodsFee", body.getIntValue("fee"));
            order.put("fee", body.getIntValue("fee"));
        }
        orders.put(id, order);
        return ok(order);
    }

    JSONObject goodsById(Long id) {
        for (JSONObject item : goods) {
            if (item.getLong("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    public void addScore(JSONObject account, int change, String info) {
        account.put("score", account.getIntValue("score") + change);
        JSONObject record = new JSONObject();
        record.put("accountId", account.getLong("id"));
        record.put("chage", change);
        record.put("score", account.getIntValue("score"));
        record.put("info", info);
        record.put("created", System.currentTimeMillis());
        scores.computeIfAbsent(account.getLong("id"), k -> new ArrayList<>()).add(0, record);
    }

    JSONObject signInBy(String identity, String name) {
        JSONObject found = byUser("identity", identity);
        if (found == null) {
            found = addAccount(name, null);
            found.getJSONObject("user").put("identity", identity);
        }
        return ok(found);
    }

    synchronized JSONObject byUser(String key, String value) {
        for (JSONObject account : accounts.values()) {
            if (value != null && value.equals(account.getJSONObject("user").getString(key))) {
                return account;
            }
        }
        return null;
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
        account.put("signScore", signScore);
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
        if (path.equals("/api/captcha")) {
            return captcha(session);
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

    /** A new captcha for the session cookie, drawn as a PNG. */
    Response captcha(IHTTPSession session) {
        String sid = session.getCookies().read("sid");
        if (sid == null) {
            sid = UUID.randomUUID().toString();
            session.getCookies().set("sid", sid, 1);
        }
        String code = Integer.toString(1000 + new java.util.Random().nextInt(9000));
        captchas.put(sid, code);
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, 80, 30);
            g.setColor(java.awt.Color.BLACK);
            g.drawString(code, 20, 20);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png.toByteArray()), png.size());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "no image");
        }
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
