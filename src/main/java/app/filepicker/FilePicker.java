/*
 * Launches a picker activity for one or more files and turns its result into a list of Uri values
 * for a PickListener. A pick call fills the Intent extras, draws a fresh request code and starts
 * the activity, and the host activity must then route every onActivityResult to this object. That
 * method first lets the shared ResultHandler inspect the result. The handler's callback is this
 * object, which forwards to the same listener. Then it checks the request code and a marker extra
 * before reading the chosen URIs from a JSON file named in the result.
 */
package app.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.common2.FileUtils;
import app.common2.StringUtils;
import app.imagepicker.listener.PickerBaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 文件/文件夹选择器封装
 */
public class FilePicker implements ResultHandler.ResultCallback {

    public static final Random RANDOM = new Random();
    /**
     * -1 until a pick call runs; each pick call overwrites it, so only the result of the latest
     * request is recognized here.
     */
    public int requestCode = -1;

    public PickListener listener = null;
    public ResultHandler resultHandler;

    public FilePicker() {
        resultHandler = new ResultHandler();
        resultHandler.callback = this;
    }

    /**
     * 异步选择回调
     */
    public interface PickListener {
        /**
         * 回调函数
         * 
         * @param success 获取成功
         * @param isFolder 选择的是文件夹还是文件
         * @param paths 选择的文件列表
         */
        void onFilePickResult(boolean success, boolean isFolder, List<Uri> paths);
    }

    /**
     * 获取回调结果，写在onActivityResult中<br/>
     * eg:<br/>
     * public void onActivityResult(int requestCode, int resultCode, Intent data) {<br/>
     * <br/>
     * if (picker.onActivityResult(requestCode, resultCode, data)) {<br/>
     * return;<br/>
     * }<br/>
     * <br/>
     * super.onActivityResult(requestCode, resultCode, data);<br/>
     * }<br/>
     * 
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     * @return 处理完了，返回true， 如果activity没在监听，返回false，此时可以交给别的onActivityResult处理
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 先交给系统选择器的结果处理
        resultHandler.handleResult(requestCode, resultCode, data);
        if (requestCode != this.requestCode)
            return false; // 给别的监听者处理
        // No data counts as failure: the listener hears false, yet false is returned, so the
        // caller may still pass the result on.
        if (null == data) {
            if (null != listener)
                listener.onFilePickResult(false, false, null);
            return false;
        }
        boolean isFolder = data.getBooleanExtra("KEY_PICK_FOLDER", false);
        // Results lacking this marker extra are not treated as this picker's output; the listener
        // still hears a failure and false is returned.
        boolean flagIsPickFile = data.getBooleanExtra("KEY_IS_PICK_FILE_FLAG", false);
        if (!flagIsPickFile) {
            if (null != listener)
                listener.onFilePickResult(false, isFolder, null);
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            List<Uri> files = null;
            // The extra is a path to a file whose text is a JSON array of URI strings; e.g. a text
            // holding two strings yields two Uri entries in the same order.
            String filesFilePath = data.getStringExtra("KEY_SELECTED_FILES");
            if (!StringUtils.isBlank(filesFilePath)) {
                File f = new File(filesFilePath);
                if (f.exists()) {
                    String ret = FileUtils.readText(f);
                    if (!StringUtils.isBlank(ret)) {
                        files = new ArrayList();
                        JSONArray jsonArray = JSON.parseArray(ret);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            files.add(Uri.parse(jsonArray.getString(i)));
                        }
                    }
                }
            }
            // An empty or missing list is reported as failure, but the method still returns true
            // because the result belongs to this picker.
            if (null != files && files.size() > 0) {
                if (null != listener)
                    listener.onFilePickResult(true, isFolder, files);
                return true;
            } else {
                if (null != listener)
                    listener.onFilePickResult(false, isFolder, null);
            }
        } else {
            // 取消操作
            if (null != listener)
                listener.onFilePickResult(false, isFolder, null);
        }
        // Reached on cancel and on an empty selection; both count as handled.
        return true;
    }

    /**
     * 选择多个文件
     * 
     * @param activity activity
     * @param maxCount 指定的最大文件数
     */
    public void pickFiles(Activity activity, int maxCount) {
        // Limits the picker to the image extension set from FileUtils.
        Set<String> extensions = FileUtils.IMAGE_EXTENSIONS;
        Intent intent = new Intent(activity, getPickerActivityClass());
        intent.putExtra("KEY_REQUEST_MAX_FILES", maxCount);
        intent.putExtra("KEY_EXTENTIONS", extensions.toArray(new String[0]));
        intent.putExtra("DEEP_SEARCH_ROOT_PATH", (String) null);
        intent.putExtra("DEEP_SEARCH_EXCLUDE_PATHS", (String[]) null);
        // nextInt(65535) gives 0 to 65534, so the code fits in 16 bits; it is stored before
        // starting so onActivityResult can match it.
        requestCode = RANDOM.nextInt(65535);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择多个文件，并指定文件类型
     * 
     * @param activity activity
     * @param maxCount 指定的最大文件数
     * @param extArray 指定的文件类型
     */
    public void pickFilesWithExtensions(Activity activity, int maxCount, String[] extArray) {
        // Same as pickFiles, except the caller supplies the extension array, which is passed on as
        // is.
        Intent intent = new Intent(activity, getPickerActivityClass());
        intent.putExtra("KEY_REQUEST_MAX_FILES", maxCount);
        intent.putExtra("KEY_EXTENTIONS", extArray);
        intent.putExtra("DEEP_SEARCH_ROOT_PATH", (String) null);
        intent.putExtra("DEEP_SEARCH_EXCLUDE_PATHS", (String[]) null);
        requestCode = RANDOM.nextInt(65535);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Override to launch another picker activity; its result must still carry the KEY_ extras read
     * in onActivityResult.
     */
    public Class<? extends PickerBaseActivity> getPickerActivityClass() {
        return AlbumPickerActivity.class;
    }

    /**
     * Receives ResultHandler outcomes and passes them on unchanged, so both result paths reach one
     * listener.
     */
    @Override
    public void onFilePickResult(boolean success, boolean isFolder, List<Uri> paths) {
        if (null != listener)
            listener.onFilePickResult(success, isFolder, paths);
    }

}
