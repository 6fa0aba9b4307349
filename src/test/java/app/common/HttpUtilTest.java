/*
 * Tests HttpUtil.postJson against a JDK HttpServer that runs inside the test on a free loopback
 * port. The /api/echo handler passes the request body through Bunker.xtdcbs, parses the result as
 * JSON, and stores it and the xgm-package-name header in shared atomic references. It then answers
 * with a Codec.encode'd JSON that echoes channelId. /api/broken answers 500 with plain text. Each
 * test hands postJson a Result parser and waits on its latch before checking what the server saw
 * and what the parser delivered.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.mediation.util.Codec;
import app.startup.JsonResponseParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.utils.Bunker;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilTest {
    private HttpServer server;
    /**
     * The server's handler thread writes these and the test thread reads them after the latch
     * opens, which is why they are atomic references.
     */
    private final AtomicReference<JSONObject> received = new AtomicReference<>();
    private final AtomicReference<String> packageHeader = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the port that was actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.set(JSON.parseObject(new String(Bunker.xtdcbs(body), StandardCharsets.UTF_8)));
            packageHeader.set(exchange.getRequestHeaders().getFirst("xgm-package-name"));
            // The answer echoes channelId from the decoded request, so one check on data.echo
            // covers both directions: a request with channelId 7 comes back as
            // {"status":0,"data":{"echo":"7"}}.
            String answer = "{\"status\":0,\"data\":{\"echo\":\"" + received.get().getString("channelId") + "\"}}";
            send(exchange, 200, Codec.encode(answer));
        });
        server.createContext("/api/broken", exchange -> send(exchange, 500, "not encoded"));
        server.start();
    }

    /**
     * Headers must be sent before the body is written; the exact byte count sets a fixed
     * Content-Length, and closing the stream ends the exchange.
     */
    private static void send(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static class Result extends JsonResponseParser {
        final CountDownLatch done = new CountDownLatch(1);
        Object body;
        /**
         * Starts at 1, so a parser on which onSuccess never ran cannot pass as a success.
         */
        int code = 1;

        @Override
        public void onSuccess(Object body) {
            this.body = body;
            code = 0;
            done.countDown();
        }

        @Override
        public void onError(int code, String message, Object body) {
            this.body = body;
            this.code = code;
            done.countDown();
        }
    }

    @Test
    public void postJsonSendsEncodedBodyAndParserReadsEncodedAnswer() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("xgm-package-name", "com.garrolix.arithmetic.android");
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", "7");
        Result result = new Result();

        HttpUtil.postJson(url("/api/echo"), headers, params, result);

        // Waits at most 10 s for either callback; false means neither onSuccess nor onError ran.
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals("7", received.get().getString("channelId"));
        assertEquals("com.garrolix.arithmetic.android", packageHeader.get());
        assertEquals(0, result.code);
        JSONObject answer = (JSONObject) result.body;
        assertEquals(0, answer.getIntValue("status"));
        assertEquals("7", answer.getJSONObject("data").getString("echo"));
    }

    @Test
    public void anUnreadableErrorAnswerReportsTheParseFailure() throws Exception {
        Result result = new Result();

        HttpUtil.postJson(url("/api/broken"), null, new HashMap<>(), result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        // The 500 body is not Codec output, so the parser reports the failure through onError with
        // -998 and no body, not with the HTTP status.
        assertEquals(-998, result.code);
        assertNull(result.body);
    }
}
