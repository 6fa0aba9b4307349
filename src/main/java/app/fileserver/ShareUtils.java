/*
 * Sends content to other apps through an ACTION_SEND chooser. shareFile turns a file into a URI, a
 * plain file URI before Android N and a FileProvider URI from N on, then delegates to shareUri.
 * shareUri builds the intent, fills in the type and extras, and returns launch success as a
 * boolean.
 */
package app.fileserver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.common2.FileUtils;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;

import java.io.File;

public class ShareUtils {

    public final static Logger logger = Logger.create(ShareUtils.class.getSimpleName());

    /**
     * 分享一个文件，标题和主题不传给分享界面。
     */
    public static boolean shareFile(Context context, String title, String subject, String text, File file, String type) {
        String file_provider_authorities = context.getString(R.string.file_provider_authorities);
        if (file_provider_authorities.equalsIgnoreCase("com.garrolix.libs.android.file_provider")) {
            logger.error("you must set the unique file_provider_authorities to your strings.xml");
            throw new RuntimeException("you must set the unique file_provider_authorities to your strings.xml");
        }

        Uri fileUri = null;
        try {
            // A null or missing file leaves fileUri null, and the share still goes ahead with only
            // the text.
            if (file != null && file.exists()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    fileUri = Uri.fromFile(file);
                } else {
                    fileUri = FileProvider.getUriForFile(context, file_provider_authorities, file);
                }
            }

            return shareUri(context, null, null, text, fileUri, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 分享一个uri。
     */
    public static boolean shareUri(Context context, String title, String subject, String text, Uri fileUri, String type) {
        // The MIME type is guessed from the URI only when none was given, then trimmed and
        // lowercased, so " IMAGE/PNG " becomes "image/png". With no file and no type, text/plain
        // is used.
        if (fileUri != null && StringUtils.isBlank(type)) {
            type = FileUtils.getMimeType(fileUri.toString());
        }

        if (StringUtils.isAllNotBlank(type)) {
            type = type.trim().toLowerCase();
        }

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(StringUtils.isBlank(type) ? "text/plain" : type);
            if (fileUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // The read grant lets the receiving app open a FileProvider URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            if (StringUtils.isNotBlankText(subject)) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (StringUtils.isNotBlankText(text)) {
                // Text is sent both as the standard EXTRA_TEXT and under a second key.
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                shareIntent.putExtra("Kdescription", text);
            }

            String selftTitle = null;
            // A blank title falls back to the chooser title string resource.
            if (StringUtils.isBlank(title)) {
                selftTitle = context.getString(R.string.lib_common_fxfs);
            } else {
                selftTitle = title;
            }

            Intent chooserIntent = Intent.createChooser(shareIntent, selftTitle);
            // Needed because context may not be an Activity.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
