/*
 * Downloads a file from a URL into a folder under the public Downloads directory, or opens the app
 * market when the URL is blank. The file name comes from an encoding of the URL plus a constant
 * suffix. A taken name is deleted, and if that fails, numbered names are tried. The transfer goes
 * to HttpUtil.download, with DownloadCallback bound to this activity.
 */
package app.ads;

import android.os.Environment;

import ad.mediation.util.Codec;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.utils.Bunker;

import app.common.HttpUtil;
import app.common2.StringUtils;

import java.io.File;

public final class ApkDownloadTask implements Runnable {
    public final BaseAdActivity activity;
    public final String url;

    public ApkDownloadTask(BaseAdActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        final BaseAdActivity activity = this.activity;
        String url = this.url;

        if (!StringUtils.isAnyBlank(url)) {
            File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/examplesoft/apks");
            if (!downloadDir.exists()) { downloadDir.mkdirs(); }
            activity.showMessageRes(R.string.lib_common_jzz);
            String suffix = StringUtils.decode(Bunker.b6tb("LmFwaw=="));
            File file = new File(downloadDir.getAbsolutePath() + "/" + Codec.encode(url) + suffix);

            // At most 100 tries. Example: the base name X cannot be deleted at i=0, so X_00 is
            // tried at i=1; X_00 does not exist, so the loop stops there.
            for (int i = 0; i < 100; i++) {
                if (file.exists()) {
                    try {
                        if (file.delete()) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!file.exists()) {
                    break;
                } else {
                    // %02d keeps the index two digits for 0 to 99.
                    file = new File(StringUtils.format("%s/%s_%02d%s", downloadDir.getAbsolutePath(), Codec.encode(url), i, suffix));
                }
            }

            File pf = file.getParentFile();
            if (!pf.exists()) {
                file.getParentFile().mkdirs();
            }

            HttpUtil.download(url, file, true, false, new DownloadCallback(activity));
        } else {

            // openMarket is posted to the UI thread and is skipped once the activity is destroyed.
            if (!activity.destroyed) {
                activity.runOnUiThread(activity::openMarket);
            }
        }
    }
}
