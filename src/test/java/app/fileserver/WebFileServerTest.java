/*
 * Runs WebFileServer on a free port over a library folder in app files and drives its HTTP API
 * with OkHttp. The routes covered are the page, the JSON listing at /file, multipart /upload,
 * /download, /mkdirs and /delete. One test checks that paths leading out of the root are refused.
 * The last test starts WebFileServerActivity on a chosen port with a shadowed Wi-Fi address, then
 * checks the shown URL and that the stop button shuts the server down.
 */
package app.fileserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garrolix.libs.android.common.activity.WebFileServerActivity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WebFileServerTest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=UTF-8");
    private final OkHttpClient http = new OkHttpClient();
    private File root;
    private WebFileServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        root = new File(context.getFilesDir(), "library");
        root.mkdirs();
        Files.write(new File(root, "notes.txt").toPath(), "hello".getBytes());
        // Port 0 makes the server bind any free port; getListeningPort returns the real one for
        // base.
        server = new WebFileServer(context, 0, root);
        server.start();
        base = "http://127.0.0.1:" + server.getListeningPort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Response post(String path, String json) throws Exception {
        return http.newCall(new Request.Builder().url(base + path).post(RequestBody.create(json, JSON_TYPE)).build()).execute();
    }

    /**
     * Posts {"uri": ...} to /file and returns data.files from the JSON answer.
     */
    private JSONArray list(String uri) throws Exception {
        try (Response r = post("/file", "{\"uri\":\"" + uri + "\"}")) {
            return JSON.parseObject(r.body().string()).getJSONObject("data").getJSONArray("files");
        }
    }

    @Test
    public void servesThePageAndListsUploadsDownloadsMakesAndDeletes() throws Exception {
        try (Response page = http.newCall(new Request.Builder().url(base + "/").build()).execute()) {
            assertTrue(page.body().string().contains("/upload"));
        }
        JSONArray files = list("/");
        // At this point the folder holds only notes.txt, so it is the first entry.
        assertEquals("notes.txt", files.getJSONObject(0).getString("name"));

        // The upload names its target folder in the dir part and reuses the existing name
        // notes.txt.
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("dir", root.getAbsolutePath())
                .addFormDataPart("file", "notes.txt", RequestBody.create("second".getBytes(), MediaType.parse("text/plain")))
                .build();
        try (Response r = http.newCall(new Request.Builder().url(base + "/upload").post(upload).build()).execute()) {
            assertEquals(0, JSON.parseObject(r.body().string()).getIntValue("status"));
        }
        // Because notes.txt already exists, the upload is saved as notes_new.txt and the original
        // keeps "hello", as the download below confirms.
        assertEquals("second", new String(Files.readAllBytes(new File(root, "notes_new.txt").toPath())));

        String path = new File(root, "notes.txt").getAbsolutePath();
        // The absolute path travels in the query string, so its slashes are URL-encoded.
        try (Response r = http.newCall(new Request.Builder().url(base + "/download?uri=" + java.net.URLEncoder.encode(path, "UTF-8")).build()).execute()) {
            assertEquals("hello", r.body().string());
            assertTrue(r.header("Content-Disposition").contains("notes.txt"));
        }

        try (Response r = post("/mkdirs", "{\"uri\":\"" + root.getAbsolutePath() + "/pics\"}")) {
            assertEquals(200, r.code());
        }
        assertTrue(new File(root, "pics").isDirectory());
        JSONArray inside = list(root.getAbsolutePath() + "/pics");
        // A subfolder listing starts with a ".." entry, even when the folder is empty.
        assertEquals("..", inside.getJSONObject(0).getString("name"));

        // /delete takes an array of uris and removes a file and a directory in one call.
        try (Response r = post("/delete", "{\"uris\":[\"" + path + "\",\"" + root.getAbsolutePath() + "/pics\"]}")) {
            assertEquals(200, r.code());
        }
        assertFalse(new File(root, "notes.txt").exists());
        assertFalse(new File(root, "pics").exists());
    }

    @Test
    public void pathsOutsideTheRootAreRefused() throws Exception {
        // The file sits next to root, not under it, so each request below must be refused.
        File outside = new File(root.getParentFile(), "secret.txt");
        Files.write(outside.toPath(), "no".getBytes());
        // root/../secret.txt names an existing file but resolves outside root, and /file answers
        // 400.
        try (Response r = post("/file", "{\"uri\":\"" + root.getAbsolutePath() + "/../secret.txt\"}")) {
            assertEquals(400, r.code());
        }
        try (Response r = http.newCall(new Request.Builder().url(base + "/download?uri=" + outside.getAbsolutePath()).build()).execute()) {
            assertEquals(400, r.code());
        }
        // /delete answers 200 for an outside path; what matters is that the file still exists
        // afterwards.
        try (Response r = post("/delete", "{\"uris\":[\"" + outside.getAbsolutePath() + "\"]}")) {
            assertEquals(200, r.code());
        }
        assertTrue(outside.exists());
        try (Response r = post("/mkdirs", "{\"uri\":\"" + root.getAbsolutePath() + "/../escape\"}")) {
            assertEquals(400, r.code());
        }
    }

    @Test
    public void screenShowsTheAddressAndStops() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a port that is free for the activity to
        // bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(java.net.InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        Intent intent = new Intent().putExtra("ROOT_PATH", root.getAbsolutePath()).putExtra("PORT", port);
        org.robolectric.android.controller.ActivityController<WebFileServerActivity> controller = Robolectric.buildActivity(WebFileServerActivity.class, intent).setup();
        WebFileServerActivity screen = controller.get();
        // Runs work posted to the main looper so the URL text and button state are set before they
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1:" + port, screen.urlView.getText().toString());
        assertEquals(View.VISIBLE, screen.stopButton.getVisibility());
        try (Response r = http.newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/").build()).execute()) {
            assertEquals(200, r.code());
        }
        screen.stopButton.performClick();
        controller.pause().stop().destroy();
        // Once the server has stopped, the call fails with IOException; getting any response means
        // it still answers.
        try (Response r = http.newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/").build()).execute()) {
            throw new AssertionError("still serving");
        } catch (java.io.IOException expected) {
            // stopped
        }
    }
}
