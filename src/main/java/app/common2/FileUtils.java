package app.common2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * File helpers and the media suffix sets; suffixes are lowercase and keep their dot.
 */
public class FileUtils {
    public static final Set<String> IMAGE_EXTENSIONS = suffixes(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic", ".heif");
    public static final Set<String> VIDEO_EXTENSIONS = suffixes(".mp4", ".3gp", ".mkv", ".avi", ".mov", ".wmv", ".flv", ".webm", ".m4v", ".ts");
    public static final Set<String> AUDIO_EXTENSIONS = suffixes(".mp3", ".wav", ".aac", ".m4a", ".ogg", ".flac", ".amr", ".wma", ".mid", ".opus");

    /**
     * Filled once by the static block below; lookups need the lowercase dotted key that
     * getExtension produces.
     */
    public static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        // Even indexes hold suffixes and odd indexes their MIME type, so the array length must
        // stay even or the loop reads past its end during class initialization.
        String[] pairs = {".jpg", "image/jpeg", ".jpeg", "image/jpeg", ".png", "image/png", ".gif", "image/gif",
                ".bmp", "image/bmp", ".webp", "image/webp", ".heic", "image/heic", ".heif", "image/heif",
                ".mp4", "video/mp4", ".3gp", "video/3gpp", ".mkv", "video/x-matroska", ".avi", "video/x-msvideo",
                ".mov", "video/quicktime", ".wmv", "video/x-ms-wmv", ".flv", "video/x-flv", ".webm", "video/webm",
                ".m4v", "video/x-m4v", ".ts", "video/mp2t", ".mp3", "audio/mpeg", ".wav", "audio/x-wav",
                ".aac", "audio/aac", ".m4a", "audio/mp4", ".ogg", "audio/ogg", ".flac", "audio/flac",
                ".amr", "audio/amr", ".wma", "audio/x-ms-wma", ".mid", "audio/midi", ".opus", "audio/opus",
                ".txt", "text/plain", ".pdf", "application/pdf", ".doc", "application/msword",
                ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                ".xls", "application/vnd.ms-excel", ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                ".ppt", "application/vnd.ms-powerpoint", ".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                ".csv", "text/csv", ".rtf", "application/rtf", ".epub", "application/epub+zip",
                ".html", "text/html", ".json", "application/json", ".zip", "application/zip",
                ".apk", "application/vnd.android.package-archive"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME_TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * A LinkedHashSet keeps the suffixes in the order they are listed when a set is iterated.
     */
    static Set<String> suffixes(String... items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    /**
     * ".ext" in lowercase with its dot, or "" when the name has none.
     */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        // Only the part after the last slash is searched, so a dot in a folder name does not
        // count: "a.b/readme" gives "" rather than ".b/readme".
        String last = name.substring(name.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        // A name ending in a dot yields "."; a hidden file such as ".nomedia" yields ".nomedia",
        // because a dot at index 0 still counts.
        return dot < 0 ? "" : last.substring(dot).toLowerCase(Locale.ENGLISH);
    }

    public static String getMimeType(String nameOrUri) {
        // Unknown suffixes, names without one and null input all fall through to the wildcard
        // type.
        String type = MIME_TYPES.get(getExtension(nameOrUri));
        return type != null ? type : "*/*";
    }

    /**
     * The MIME type that a suffix such as "jpg" or ".JPG" stands for, for a system picker's filter.
     */
    public static String normalizeSuffix(String suffix) {
        // Example: " JPG " becomes "jpg", then ".jpg", which maps to image/jpeg. Null throws here,
        // unlike getExtension.
        String s = suffix.toLowerCase(Locale.ENGLISH).trim();
        return getMimeType(s.startsWith(".") ? s : "." + s);
    }

    public static String formatSize(long size) {
        // Below 1024 the byte count is printed as a whole number, e.g. 512 gives "512B".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides until the value is under 1024 or the last unit is reached, so sizes past TB stay
        // in TB. Example: 1536 gives 1.5 KB, so "1.50KB"; 5,368,709,120 goes to 5,242,880 KB, then
        // 5120 MB, then 5 GB, so "5.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return StringUtils.format("%.2f%s", value, units[unit]);
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until the end of the stream; neither stream is closed, so callers
        // own both.
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.flush();
    }

    public static String readString(InputStream in, String charset) throws IOException {
        // The whole stream is held in memory before decoding, so large inputs cost their full size
        // in RAM.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString(charset);
    }

    /**
     * The file's UTF-8 text, or null when it cannot be read.
     */
    public static String readText(File file) {
        // try-with-resources closes the file on both paths; a missing or unreadable file yields
        // null instead of an exception.
        try (InputStream in = new FileInputStream(file)) {
            return readString(in, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeBytes(byte[] data, File file) {
        // Runs before the stream opens, so the parent folders exist and any old file is gone
        // before writing starts.
        prepareFile(file);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Makes the parent folders and removes an old file of the same name.
     */
    public static void prepareFile(File file) {
        File parent = file.getParentFile();
        // If the folders cannot be made, opening the FileOutputStream later fails and writeBytes
        // returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children go first
        // because File.delete removes a folder only when it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Reports only this entry: if a child could not be removed, the folder is not empty and
        // this returns false.
        return file.delete();
    }
}
