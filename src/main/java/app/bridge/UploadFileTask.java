/*
 * Gives a file path to ShareUtils for sharing, with a MIME type that FileUtils works out from the
 * file name.
 */
package app.bridge;

import app.action.BaseCocosActivity;
import app.common2.FileUtils;
import app.fileserver.ShareUtils;

import java.io.File;

public final class UploadFileTask implements Runnable {
    public final String filePath;

    public UploadFileTask(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        BaseCocosActivity baseCocosActivity = BaseCocosActivity.getActivity();
        // The file's existence is not checked here; only its name feeds the MIME lookup.
        File file = new File(this.filePath);
        String mimeType = FileUtils.getMimeType(file.getName());
        ShareUtils.shareFile(baseCocosActivity, null, null, null, file, mimeType);
    }
}
