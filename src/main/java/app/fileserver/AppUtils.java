/*
 * Static helpers for launching other apps and for reading app or device identity. openUrl and
 * openFile send VIEW intents with the new-task flag and catch launch failures, returning a
 * boolean. The device ID is cached in a static field and also kept in the app's private
 * SharedPreferences.
 */
package app.fileserver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import ad.mediation.util.Codec;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;

import java.io.File;
import java.util.Random;
import java.util.UUID;

public class AppUtils {

    static {
        new Random();
    }

    public final static Logger logger = Logger.create(AppUtils.class.getSimpleName());

    public static String deviceId = null;

    public static boolean openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The new-task flag lets a non-Activity context start the viewer; any parse or launch
            // failure returns false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 尝试用系统中的应用打开文件。
     *
     * @param context            Activity上下文
     * @param file               资源文件
     * @param fileMimeType       资源文件Mime类型
     * @return 调用成功
     */
    public static boolean openFile(Context context, File file, String fileMimeType) {
        if (file == null || !file.exists()) {
            logger.error("file is null or not exists");
            return false;
        }

        // The library's default authority value in strings.xml makes this throw rather than return
        // false, so each app must define its own unique authority.
        String file_provider_authorities = context.getString(R.string.file_provider_authorities);
        if (file_provider_authorities.equalsIgnoreCase("com.garrolix.libs.android.file_provider")) {
            logger.error("you must set the unique file_provider_authorities to your strings.xml");
            throw new RuntimeException("you must set the unique file_provider_authorities to your strings.xml");
        }

        // Before Android N a plain file URI works. From N on, exposing file URIs to other apps
        // throws, so a FileProvider content URI is used, with the read grant below letting the
        // chosen app open it.
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fileUri = Uri.fromFile(file);
        } else {
            fileUri = FileProvider.getUriForFile(context, file_provider_authorities, file);
        }

        if (fileUri == null) {
            logger.error("fileUri is null or not exists");
        } else {
            String mime = fileMimeType;

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(fileUri, mime);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // A chooser shows the app picker each time instead of using a saved default
                // handler.
                Intent localIntent = Intent.createChooser(intent, context.getString(R.string.lib_common_qxz));
                context.startActivity(localIntent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // A missing or empty version name, or any lookup failure, yields an empty string.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Synchronized so that concurrent first calls store only one ID. Lookup goes to the static
     * cache first, then preferences, then a newly derived value.
     */
    public synchronized static String getDeviceId(Context context) {
        if (StringUtils.isAllNotBlank(deviceId)) {
            return deviceId;
        }

        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        deviceId = preferences.getString("dW5pcXVlX2Rldl9pZCUwMCUwMA", null);
        if (StringUtils.isAllNotBlank(deviceId)) {
            return deviceId;
        }

        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = "did02aid" + androidId + Codec.encode(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The random-UUID fallback is used only when reading ANDROID_ID threw, since otherwise the
        // prefixed value is never blank.
        if (StringUtils.isBlank(deviceId)) {
            deviceId = "did02uid" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
        }

        // Every stored ID is cut to 32 characters. For the UUID fallback, the 8-character prefix
        // plus 32 hex digits make 40, so only the first 24 hex digits remain.
        deviceId = deviceId.substring(0, 32);
        // commit writes synchronously, so the ID is stored before it is returned.
        preferences.edit().putString("dW5pcXVlX2Rldl9pZCUwMCUwMA", deviceId).commit();
        return deviceId;
    }

    /**
     * An interruption is printed and ends the sleep early instead of propagating.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
