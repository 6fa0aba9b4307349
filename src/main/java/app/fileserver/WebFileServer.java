/*
 * Serves a small HTTP file manager over one directory tree: an HTML page from the app assets, JSON
 * folder listings, downloads, multipart uploads, deletion and folder creation. Each request enters
 * serve, which rewrites the content-type header and then picks a branch by a case-insensitive
 * match on the whole URI. Each branch that takes a client path tests it against rootDir twice,
 * first with a plain prefix test on the absolute path and then through isInsideRoot on canonical
 * paths, and refuses or skips the path when either test fails. Rejected requests mostly get a 400
 * or 404 with no body; handled ones get JSON carrying a status code and a msg.
 */
package app.fileserver;

import ad.mediation.util.Codec;
import android.content.Context;
import android.util.Log;

import app.common2.FileUtils;
import app.common2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebFileServer extends NanoHTTPD {
    /**
     * Base of every path test and of the "/" alias in the listing branch; it must be set before
     * requests arrive, since the branches dereference it without a null check.
     */
    public File rootDir = null;
    /**
     * Used only to open the HTML page from the app's assets.
     */
    public Context context;


    public WebFileServer(Context context, int port, File rootDir) {
        super(port);
        this.context = context;
        this.rootDir = rootDir;
    }

    /**
     * Resolves both paths with getCanonicalPath, so ".." segments and symlinks are settled before
     * comparing; any IOException while resolving counts as outside.
     */
    private boolean isInsideRoot(File file) {
        try {
            String base = rootDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator keeps sibling names from matching: with root /data/root,
            // /data/root2/x fails the test while /data/root/x passes.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // The root itself is accepted so the top folder can be listed and used.
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        IHTTPSession httpSession = session;
        // The header is replaced by a version that declares UTF-8 when the client sent no charset,
        // so the later parseBody calls decode form fields and bodies as UTF-8.
        ContentType mime = new ContentType(httpSession.getHeaders().get("content-type")).tryUTF8();
        httpSession.getHeaders().put("content-type", mime.getContentTypeHeader());

        String uri = httpSession.getUri();
        System.out.println(uri);
        // The page is read from the assets on each request; if reading fails, body stays empty and
        // the client still gets a 200.
        if ("/".equalsIgnoreCase(uri)) {//加载首页
            InputStream is = null;
            String body = "";
            try {
                is = context.getAssets().open("html/web_file_server.html");
                body = FileUtils.readString(is, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Codec.closeQuietly(is);
            }

            return newFixedLengthResponse(Response.Status.OK, "text/html", body);
        } else if ("/file".equalsIgnoreCase(uri)) {
            Map<String, String> postData = new HashMap<String, String>();
            try {
                // For a non-multipart POST, NanoHTTPD stores the raw body under the key
                // "postData", which is the JSON read next; a parse failure is only printed,
                // leaving the map empty so the null check below answers 400.
                httpSession.parseBody(postData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject postJson = JSON.parseObject(postData.get("postData"));
            if (postJson == null || postJson.getString("uri") == null) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
            }
            uri = postJson.getString("uri");
            // "/" is an alias for the root, so the client can start browsing without knowing
            // rootDir's absolute path.
            if (uri.equalsIgnoreCase("/")) {
                uri = rootDir.getAbsolutePath();
            }

            if (!uri.startsWith(rootDir.getAbsolutePath()) || !isInsideRoot(new File(uri))) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
            } else {
                File file = rootDir;
                // Blank or "/" would already have been rejected or rewritten above, so this
                // normally just wraps uri in a File.
                if (!StringUtils.isBlank(uri) && !uri.trim().equals("/")) {
                    file = new File(uri);
                }
                Map<String, Object> result = new HashMap<>();
                result.put("status", 0);
                result.put("msg", "ok");

                Map<String, Object> data = new HashMap<String, Object>();
                File parent = null;
                // Left null at the root so the listing below never offers a ".." entry above
                // rootDir.
                if (!file.getAbsolutePath().equalsIgnoreCase(rootDir.getAbsolutePath())) {
                    parent = file.getParentFile();
                }

                if (file.exists()) {
                    if (file.isDirectory()) {
                        data.put("type", "folder");
                        data.put("path", file.getAbsolutePath());

                        // listFiles returns null for an unreadable folder; the reply then has type
                        // and path but no files key.
                        File[] files = file.listFiles();
                        if (files != null) {
                            // 排个序吧
                            Arrays.sort(files, FileNameComparator.INSTANCE);

                            List<Map<String, Object>> fileList = new ArrayList<Map<String, Object>>();

                            Log.e("parent", "file: parent = " + parent);

                            //额外添加目录../
                            if (!file.getAbsolutePath().equalsIgnoreCase(rootDir.getAbsolutePath()) && parent != null) {
                                // The ".." entry points at the parent's absolute path, so a click
                                // on it sends that path back through this same branch.
                                Map<String, Object> _item = new HashMap<String, Object>();
                                _item.put("uri", parent.getAbsolutePath());
                                _item.put("name", "..");
                                _item.put("length", parent.length());
                                _item.put("lastModify", StringUtils.formatDateTime(new Date(parent.lastModified())));
                                _item.put("folder", parent.isDirectory());

                                fileList.add(_item);
                            }

                            for (File child : files) {
                                Map<String, Object> item = new HashMap<>();
                                item.put("uri", child.getAbsolutePath());
                                item.put("name", child.getName());
                                // For a folder child, length is whatever File.length reports for a
                                // directory, not a total of its contents.
                                item.put("length", child.length());
                                item.put("lastModify", StringUtils.formatDateTime(new Date(child.lastModified())));
                                item.put("folder", child.isDirectory());

                                fileList.add(item);
                            }
                            data.put("files", fileList);
                        }
                    } else {
                        data.put("type", "file");
                        data.put("uri", file.getAbsolutePath());
                    }
                } else {
                    // A path that passes the root tests but does not exist is still answered with
                    // status 0, with data.type set to null for the client to check.
                    data.put("type", null);
                }
                result.put("data", data);

                return newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", JSON.toJSONString(result));
            }
        } else if ("/download".equalsIgnoreCase(uri)) {
            // Download takes the path from the query parameters rather than a JSON body, so it can
            // be a plain link.
            Map<String, String> data = (Map<String, String>) httpSession.getParms();
            uri = data.get("uri");
            if (StringUtils.isBlank(uri)) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json;charset=UTF-8", null);
            } else {
                if (!uri.startsWith(rootDir.getAbsolutePath()) || !isInsideRoot(new File(uri))) {
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
                } else {
                    Response res = null;
                    // A blank uri gives 404 above, a path outside the root gives 400, and a
                    // missing file gives 404 here.
                    File file = new File(uri);
                    if (!file.exists()) {
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json;charset=UTF-8", null);
                    } else {
                        try {
                            // The stream is not closed in this method; it is handed to the chunked
                            // response, which reads it while sending. A directory that exists
                            // makes this constructor throw, which ends in the 400 below.
                            FileInputStream fis = new FileInputStream(file);
                            res = newChunkedResponse(
                                    Response.Status.OK,
                                    "application/octet-stream;charset=UTF-8",
                                    fis
                            );
                            // The file name is put in the header as is, without quoting or
                            // encoding.
                            String disposition = "attachment;"
                                    + " filename=" + file.getName();
                            res.addHeader("Content-Disposition", disposition);
                        } catch (Exception e) {
                            e.printStackTrace();
                            res = newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
                        }
                    }
                    return res;
                }
            }
        } else if ("/upload".equalsIgnoreCase(uri)) {
            boolean status = true;

            // uploads are accepted only for request method 3
            if (httpSession.getMethod() == Method.POST) {
                Map<String, String> files = new HashMap<String, String>();
                try {
                    httpSession.parseBody(files);
                } catch (Exception e) {
                    e.printStackTrace();
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
                }
                // After parseBody, params carries the form fields and the original upload file
                // name under "file", while files maps "file" to the temporary copy NanoHTTPD
                // wrote.
                Map<String, String> params = (Map<String, String>) httpSession.getParms();

                String uploadFileName = params.get("file");
                String uploadDir = params.get("dir");
                String uploadTmpFile = files.get("file");
                // Any missing field, or a GET, falls through to the 400 at the end of this branch.
                if (!StringUtils.isAnyBlank(uploadDir, uploadFileName, uploadTmpFile)) {
                    File source = new File(uploadTmpFile);
                    if (source.exists()) {
                        String suffix = FileUtils.getExtension(uploadFileName);
                        // The suffix is cut off so that "_new" goes before it; for example, if it
                        // were ".txt", "a.txt" would be tried as a.txt, then a_new.txt, then
                        // a_new_new.txt.
                        uploadFileName = uploadFileName.substring(0, uploadFileName.length() - suffix.length());
                        File dest = null;
                        // append "_new" until the target name is free
                        for (; ; ) {
                            dest = new File(uploadDir + "/" + uploadFileName + suffix);
                            if (dest.exists()) {
                                uploadFileName = uploadFileName + "_new";
                            } else {
                                break;
                            }
                        }
                        // The root test runs on the final dest, after the free-name loop, since
                        // uploadDir comes straight from the client.
                        if (!dest.getAbsolutePath().startsWith(rootDir.getAbsolutePath()) || !isInsideRoot(dest)) {
                            if (source.exists()) {
                                // A rejected upload has its temporary copy deleted and ends in the
                                // 400 at the end of this branch.
                                source.delete();
                            }
                        } else {
                            InputStream is = null;
                            OutputStream os = null;
                            try {
                                if (!dest.getParentFile().exists()) {
                                    // Missing parent folders under the root are created, so an
                                    // upload can target a folder that does not exist yet.
                                    dest.getParentFile().mkdirs();
                                }

                                is = new FileInputStream(source);
                                os = new FileOutputStream(dest);

                                FileUtils.copy(is, os);
                            } catch (Exception e) {
                                e.printStackTrace();

                                status = false;
                            } finally {
                                Codec.closeQuietly(is);
                                Codec.closeQuietly(os);
                            }

                            // The temporary copy is deleted whether or not the copy succeeded.
                            if (source.exists()) {
                                source.delete();
                            }

                            Map<String, Object> result = new HashMap<String, Object>();
                            // A failed copy still answers HTTP 200; the client must read status
                            // 100001 and msg "error" to see it.
                            result.put("status", status ? 0 : 100001);
                            result.put("msg", status ? "ok" : "error");
                            return newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", JSON.toJSONString(result));
                        }
                    }
                }
            }

            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
        } else if ("/delete".equalsIgnoreCase(uri)) {
            Map<String, String> postData = new HashMap<String, String>();
            try {
                httpSession.parseBody(postData);
            } catch (Exception e) {
                e.printStackTrace();
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
            }
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("status", 0);
            result.put("msg", "ok");

            /**
             * {
             *      "uris": [
             *          "/path/to/file"
             *      ]
             * }
             */
            JSONObject postJson = JSON.parseObject(postData.get("postData"));
            if (postJson == null || postJson.getJSONArray("uris") == null) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
            }
            // The JSON array is converted to plain strings; an empty array deletes nothing and
            // still answers ok.
            List uris = postJson.getJSONArray("uris").toJavaList(String.class);
            if (uris != null && uris.size() > 0) {
                File file;
                for (String _uri : (List<String>) uris) {
                    // Paths outside the root are skipped, not rejected, so one bad entry does not
                    // stop the rest.
                    if (!_uri.startsWith(rootDir.getAbsolutePath()) || !isInsideRoot(new File(_uri))) {
                        continue;
                    }
                    file = new File(_uri);
                    if (file.exists()) {
                        // What FileUtils.delete returns is ignored, so the reply reports ok even
                        // when nothing was removed.
                        FileUtils.delete(file);
                    }
                }
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", JSON.toJSONString(result));
        } else if ("/mkdirs".equalsIgnoreCase(uri)) {
            Map<String, String> postData = new HashMap<String, String>();
            try {
                httpSession.parseBody(postData);
            } catch (Exception e) {
                e.printStackTrace();
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
            }

            Map<String, Object> result = new HashMap<String, Object>();
            result.put("status", 0);
            result.put("msg", "ok");

            /**
             * {
             *      "uri": "/path/to/file"
             * }
             */
            JSONObject postJson = JSON.parseObject(postData.get("postData"));
            if (postJson == null) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
            }
            uri = postJson.getString("uri");
            // A missing or blank uri is treated as nothing to do and answered as success.
            if (StringUtils.isBlank(uri)) {
                return newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", JSON.toJSONString(result));
            }

            if (uri.startsWith(rootDir.getAbsolutePath()) && isInsideRoot(new File(uri))) {
                File dir = new File(uri);
                // mkdirs is only tried when the path is missing or is a plain file; an existing
                // folder goes straight to the check below and stays ok.
                if (!dir.exists() || dir.isFile()) {
                    try {
                        dir.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A plain file in the way leaves no folder, and the client hears of it.
                if (!dir.isDirectory()) {
                    result.put("status", 1);
                    result.put("msg", "mkdirs failed");
                }
            } else {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json;charset=UTF-8", null);
            }

            return newFixedLengthResponse(Response.Status.OK, "application/json;charset=UTF-8", JSON.toJSONString(result));
        }
        // Any other URI gets a 200 with no body rather than a 404.
        return newFixedLengthResponse(Response.Status.OK, "text/html", null);
    }
}
