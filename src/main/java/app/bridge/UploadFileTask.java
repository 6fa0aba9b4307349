package app.bridge;

import app.action.BaseCocosActivity;
import app.common2.FileUtils;
import app.fileserver.Logger2;
import app.fileserver.ShareUtils;

import com.garrolix.game.libcocos.utils.CocosBridge;

import java.io.File;
import java.util.Set;

/**
 * Runnable that shares one file, with a MIME type guessed from its file name.
 */
public final class UploadFileTask implements Runnable {
    public final String filePath;

    public UploadFileTask(String string) {
        this.filePath = string;
    }

    @Override
    public final void run() {
        int state = CocosBridge.ZERO;
        BaseCocosActivity baseCocosActivity = BaseCocosActivity.getActivity();
        File file = new File(this.filePath);
        Logger2 logger = ShareUtils.logger;
        // Only the name is used for the type, so the file's existence and content are not checked
        // here.
        String string = FileUtils.getMimeType(file.getName());
        ShareUtils.shareFile(baseCocosActivity, null, null, null, file, string);
    }
}
