/*
 * Streams a successful response onto the end of a temp file, reporting the total length and
 * progress per chunk, then renames the temp file to the target. A stream failure reports -998 and
 * a failed rename reports -997. A non-2xx status reports its own HTTP code, and a transport
 * failure is forwarded as -999.
 */
package app.net.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

public class FileDownloadHandler extends BaseResponseHandler<File> {
    public final FileDownloadCallback listener;
    /**
     * The number of bytes already in the temp file from an earlier attempt. It is added to both
     * the total and the current size.
     */
    public final long resumeOffset;
    public final File tempFile;
    public final File targetFile;

    public FileDownloadHandler(HttpClientHelper httpClientHelper, FileDownloadCallback listener, long resumeOffset,
                               File tempFile, File targetFile) {
        this.listener = listener;
        this.resumeOffset = resumeOffset;
        this.tempFile = tempFile;
        this.targetFile = targetFile;
    }

    @Override
    public File parseResponse(byte[] bytes) {
        return null;
    }

    @Override
    public void onSuccess(File result) {
        // do nothing
    }

    /**
     * Every error reaching here is passed on to the listener as -999, keeping only the message.
     */
    @Override
    public void onError(int httpCode, String errorMessage, File errorBody) {
        if (listener != null) {
            listener.onError(-999, errorMessage, null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        boolean ok = false;
        byte[] bs = new byte[4096];

        if (response.isSuccessful()) {
            // Example: with resumeOffset 1000 and a 4000-byte body, the total is 5000 and progress
            // counts from 1000 upward.
            long fileTotalSize = this.resumeOffset + response.body().contentLength();
            long fileCurrentSize = this.resumeOffset;
            HttpClientHelper.LOG.info("文件总大小：" + fileTotalSize);
            if (listener != null) {
                listener.onLength(fileTotalSize);
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Opened in append mode, so bytes from an earlier attempt stay in front of the new
                // data.
                outputStream = new FileOutputStream(tempFile, true);
                inputStream = response.body().byteStream();

                int read = -1;
                while ((read = inputStream.read(bs)) != -1) {
                    outputStream.write(bs, 0, read);
                    fileCurrentSize += read;

                    if (listener != null) {
                        listener.onProgress(fileCurrentSize, fileTotalSize);
                    }
                }
                outputStream.flush();
                ok = true;
            } catch (Exception e) {
                ok = false;
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(-998, e.getMessage(), null);
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }

            // The rename is tried only after the whole body has been copied and flushed.
            if (ok) {
                // A failed rename leaves the data in the temp file and is reported as an error.
                boolean renamed = tempFile.renameTo(targetFile);

                if (listener != null && renamed) {
                    listener.onSuccess(targetFile);
                } else if (listener != null) {
                    listener.onError(-997, "rename failed", null);
                }
            }
        } else {
            HttpClientHelper.LOG.info("下载文件失败 code = " + response.code());
            if (listener != null) {
                listener.onError(response.code(), response.message(), null);
            }
        }
    }
}
