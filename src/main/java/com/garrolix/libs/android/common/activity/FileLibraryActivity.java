/*
 * Shows the files under a root folder named by the launching intent, as a grid or a list, and
 * keeps a horizontal strip of the files the user selects. onCreate reads the intent extras, builds
 * the three adapters and calls onRefresh, which checks storage permission and hands rootPath to a
 * FileScanner; setFileList then installs the scan result in both file adapters. selectItem,
 * deselectItem and toggleSelection treat selectedAdapter.items as the selection list and repaint
 * the matching row in both file adapters. URIs from the import menu arrive in onActivityResult or
 * onFilePickResult, go to ExecutorHolder.pool, and importUris copies each one into rootPath under
 * an unused name.
 */
package com.garrolix.libs.android.common.activity;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.HackSearchView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseMarker;
import app.common2.ExecutorHolder;
import app.common2.FileUtils;
import app.common2.StringUtils;
import app.file.scan.ScanCallback;
import app.file.scan.impl.FileScanner;
import app.filebrowser.BitmapUtils;
import app.filebrowser.ui.BaseActivity;
import app.filebrowser.ui.CheckChangeListener;
import app.filebrowser.ui.DeleteConfirmClickListener;
import app.filebrowser.ui.MetadataLoadTask;
import app.filebrowser.ui.FileListAdapter;
import app.filebrowser.ui.InvertSelectionTask;
import app.filebrowser.ui.FilterFilesRunnable;
import app.filebrowser.ui.ItemClickListener;
import app.filebrowser.ui.MenuItemClickListener;
import app.filebrowser.ui.MergeFilesRunnable;
import app.filebrowser.ui.PermissionArrayClickListener;
import app.filebrowser.ui.PermissionClickListener;
import app.filebrowser.ui.PickFileDialogListener;
import app.filebrowser.ui.MarkItemLoadedTask;
import app.filebrowser.ui.RefreshFileListRunnable;
import app.filebrowser.ui.ReturnSelectedFilesRunnable;
import app.filebrowser.ui.SearchCloseListener;
import app.filebrowser.ui.SelectionCountUpdater;
import app.filebrowser.ui.ImportAndRescanRunnable;
import app.filebrowser.ui.ImportAndRescanRunnable;
import app.filepicker.FilePicker;
import app.imagecache.ImageLoader;
import app.model.MediaFile;
import app.ui.adapters.ItemViewHolder;
import app.ui.adapters.MultiTypeRecyclerAdapter;
import app.ui.adapters.SpacingItemDecoration;
import app.ui.adapters.ViewTyped;

import ad.mediation.util.Codec;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 浏览手机文件库
 */
public class FileLibraryActivity extends BaseActivity implements BaseMarker, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FilePicker.PickListener {

    // 传入参数 ---------------------------------------------------------------------------------------------------------

    // 请求的ROOT_PATH
    public String rootPath = null;
    // 是否需要外部存储的权限
    public boolean needStoragePermission = false;
    // 允许的扩展名
    public Set<String> extensions = new LinkedHashSet<>();
    // 最多可选多少张原始文件
    public int maxFiles = -1;
    // 工作模式
    public int mode = 2;

    // 内部使用 ---------------------------------------------------------------------------------------------------------

    // 是否显示列表模式
    public boolean useListView = false;
    // 是否显示过提示信息
    public boolean emptyPromptShown = false;
    public List<MediaFile> selectedFiles = new ArrayList<>();

    /**
     * Adds an item only when its extension passes isAllowedExtension and it is not already
     * selected; maxFiles of zero or less means no limit. Example: with maxFiles 3 and two items
     * selected, a third is appended at index 2 and the strip is notified there, while a fourth
     * shows the error text with 3. A rejected extension opens a dialog listing the allowed
     * extensions instead.
     */
    public void selectItem(MediaFile item) {
        if (isAllowedExtension(item.file.getName())) {
            List<MediaFile> dataSet = selectedAdapter.items;
            if (!dataSet.contains(item)) {
                if (maxFiles > 0) {
                    if (dataSet.size() < maxFiles) {
                        dataSet.add(item);
                        selectedAdapter.notifyItemInserted(dataSet.size() - 1);
                    } else {
                        showErrorText(getString(R.string.lib_common_nzdxzjztp, maxFiles));
                    }
                } else {
                    dataSet.add(item);
                    selectedAdapter.notifyItemInserted(dataSet.size() - 1);
                }
            }
            // The strip is shown whenever it holds anything, even if this call added nothing.
            if (dataSet.size() > 0) {
                selectedRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            // Joins the extensions with three spaces and none after the last, so {"jpg", "png"}
            // becomes "jpg   png".
            Object[] extArray = extensions.toArray(new Object[0]);
            StringBuilder exts = new StringBuilder();
            for (int i = 0; i < extArray.length; i++) {
                exts.append(extArray[i]);
                if (i < extArray.length - 1) {
                    exts.append("   ");
                }
            }
            showDialogText(
                    getString(R.string.lib_common_ts),
                    getString(R.string.lib_common_zyxxzsmgswj, exts.toString()),
                    getString(R.string.lib_common_qd), null
            );
        }

        // Runs on every path, including rejection, so the counter and the item's row are redrawn
        // either way.
        updateSelectedInfo();
        int gridPos = gridAdapter.items.indexOf(item);
        if (gridPos >= 0) {
            // RecyclerView refuses adapter notifications while it is computing a layout, as when
            // this is reached from a checkbox listener during bind, so the change is posted to run
            // after the pass.
            if (itemsRecycler.isComputingLayout()) {
                itemsRecycler.post(() -> gridAdapter.notifyItemChanged(gridPos));
            } else {
                gridAdapter.notifyItemChanged(gridPos);
            }
        }
        // Both file adapters hold the same list, so the item is looked up in each; the adapter not
        // on screen is refreshed too, so it is current when the view type is toggled.
        int listPos = listAdapter.items.indexOf(item);
        if (listPos >= 0) {
            if (itemsRecycler.isComputingLayout()) {
                itemsRecycler.post(() -> listAdapter.notifyItemChanged(listPos));
            } else {
                listAdapter.notifyItemChanged(listPos);
            }
        }
    }

    /**
     * Gathers the single result URI and every ClipData URI into a HashSet, so a URI reported both
     * ways is imported once; the set has no order. The progress message starts with an empty count
     * before the work moves to the pool.
     */
    public void handlePickedIntent(Intent data) {
        Set<Uri> uriSet = new HashSet<>();
        if (data.getData() != null) {
            uriSet.add(data.getData());
        }
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri pickedUri = clipData.getItemAt(i).getUri();
                uriSet.add(pickedUri);
            }
        }

        showMessage(getString(R.string.lib_common_zzdr, ""));
        ExecutorHolder.pool.submit(new ImportAndRescanRunnable(this, uriSet));
    }

    /**
     * Does nothing for a null or empty set. For each URI it works out a display name, trims it to
     * a bare file name, picks a free target path under rootPath and copies the content there.
     * count rises before any URI is skipped, so the progress text such as "3/5" counts skipped
     * URIs too.
     */
    public void importUris(Set<Uri> uriSet) {
        if (uriSet == null || uriSet.size() <= 0) {
            return;
        }

        int count = 0;
        for (Uri pickedUri : uriSet) {
            count++;
            Uri uri = pickedUri;

            String fileName = null;
            // Document URIs are asked only for DISPLAY_NAME; any failure, including a null cursor,
            // is logged and leaves fileName null for the fallback below.
            if (DocumentsContract.isDocumentUri(getAppTyped(), uri)) {
                // 处理文档类型的 URI
                ContentResolver resolver = getAppTyped().getContentResolver();

                Cursor cursor = null;
                try {
                    cursor = resolver.query(uri, new String[]{
                                    OpenableColumns.DISPLAY_NAME},
                            null, null, null);
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        fileName = cursor.getString(0);
                    }
                } catch (Exception e) {
                    Log.w("DocumentFile", "Failed query: " + e);
                } finally {
                    Codec.closeQuietly(cursor);
                }
            } else if (uri.getScheme().equalsIgnoreCase("content")) {
                Cursor cursor = null;
                try {
                    ContentResolver mContentResolver = getContentResolver();
                    cursor = mContentResolver.query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        fileName = column >= 0 ? cursor.getString(column) : null;
                    }
                } finally {
                    Codec.closeQuietly(cursor);
                }
            } else if (uri.getScheme().equalsIgnoreCase("file")) {
                fileName = new File(uri.getPath()).getName();
            }
            // Fallback to the last path segment, cut after the last ':' and then after the last
            // '/'; for example "primary:Download/a.txt" becomes "Download/a.txt" and then "a.txt".
            if (StringUtils.isBlank(fileName)) {
                fileName = uri.getLastPathSegment();
                if (fileName.contains(":")) {
                    fileName = fileName.substring(fileName.lastIndexOf(":") + 1);
                }
                if (fileName.contains("/")) {
                    fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                }
            }
            // A display name may itself hold slashes; keeping only the text after the last one
            // stops the name from pointing into a subfolder.
            if (fileName.contains("/")) {
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
            }

            showMessage(getString(R.string.lib_common_zzdr, count + "/" + uriSet.size()));
            String exts = FileUtils.getExtension(fileName);
            // baseName is fileName with as many characters cut from the end as exts holds, so
            // baseName plus exts always rebuilds the name, whatever form getExtension returns.
            String baseName = fileName.substring(0, fileName.length() - exts.length());
            File f = new File(String.format("%s/%s%s", rootPath, baseName, exts));
            // Existing files are not overwritten: "_new" is added to the base until the path is
            // free, so "a" becomes "a_new", then "a_new_new".
            while (f.exists()) {
                baseName = baseName + "_new";
                f = new File(String.format("%s/%s%s", rootPath, baseName, exts));
            }
            // A name such as ".." resolves outside rootPath, and such a URI is skipped without
            // copying.
            if (!isInsideFolder(new File(rootPath), f)) {
                continue;
            }

            InputStream ins = null;
            OutputStream out = null;
            // A failed open or copy is printed and the loop goes on with the next URI; both
            // streams are closed in every case.
            try {
                ins = getContentResolver().openInputStream(uri);
                out = new FileOutputStream(f);
                FileUtils.copy(ins, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Codec.closeQuietly(ins);
                Codec.closeQuietly(out);
            }
        }
    }

    /**
     * Compares canonical paths, so "." and ".." parts and links are resolved first. The trailing
     * separator keeps "/data/root2/x" from counting as inside "/data/root", and the folder itself
     * does not count as inside. Any IOException gives false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Flips the mode, installs the matching adapter, notifies both adapters, saves the choice
     * under the key onCreate reads, and swaps the layout manager: one vertical column for the
     * list, three columns for the grid.
     */
    public final void toggleViewType() {
        useListView = !useListView;
        viewTypeButton.setText(useListView ? R.string.ion_ios_keypad : R.string.ion_ios_menu);
        itemsRecycler.setAdapter(useListView ? listAdapter : gridAdapter);
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();

        SharedPreferences preferences = BitmapUtils.getDefaultPreferences(getAppTyped());
        preferences.edit().putBoolean("KEY_USE_LIST_VIEW", useListView).apply();

        RecyclerView.LayoutManager layoutManager;
        if (useListView) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            layoutManager = new GridLayoutManager(this, 3);
        }
        itemsRecycler.setLayoutManager(layoutManager);
    }

    /**
     * The selection list decides the direction: an item already in it is removed, any other goes
     * through selectItem's checks.
     */
    public void toggleSelection(MediaFile item) {
        List<MediaFile> dataSet = selectedAdapter.items;
        if (!dataSet.contains(item)) {
            selectItem(item);
        } else {
            deselectItem(item);
        }
    }

    /**
     * The counter update always runs on the UI thread, so background tasks may call this; nothing
     * is posted once destroyed is set.
     */
    public void updateSelectedInfo() {
        if (!destroyed) {
            runOnUiThread(new SelectionCountUpdater(this));
        }
    }

    /**
     * Removes the item by its index so the strip is notified at the right position, hides the
     * strip once it is empty, then repaints the item's row in both file adapters as selectItem
     * does.
     */
    public void deselectItem(MediaFile item) {
        List<MediaFile> dataSet = selectedAdapter.items;
        int pos = dataSet.indexOf(item);
        if (pos >= 0) {
            dataSet.remove(item);
            selectedAdapter.notifyItemRemoved(pos);
        }

        updateSelectedInfo();

        if (dataSet.size() <= 0) {
            selectedRecycler.setVisibility(View.GONE);
        }

        int gridPos = gridAdapter.items.indexOf(item);
        if (gridPos >= 0) {
            if (itemsRecycler.isComputingLayout()) {
                itemsRecycler.post(() -> gridAdapter.notifyItemChanged(gridPos));
            } else {
                gridAdapter.notifyItemChanged(gridPos);
            }
        }
        int listPos = listAdapter.items.indexOf(item);
        if (listPos >= 0) {
            if (itemsRecycler.isComputingLayout()) {
                itemsRecycler.post(() -> listAdapter.notifyItemChanged(listPos));
            } else {
                listAdapter.notifyItemChanged(listPos);
            }
        }
    }

    /**
     * Both adapters get the same list object, so a later change through either is seen by both.
     * The first time an empty list arrives, a RefreshFileListRunnable runs once on the UI thread;
     * emptyPromptShown keeps it to once for the activity's life.
     */
    public final void setFileList(List<MediaFile> fileList) {
        gridAdapter.items = fileList;
        listAdapter.items = fileList;
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        emptyView.setVisibility(fileList.size() > 0 ? View.GONE : View.VISIBLE);
        if (!emptyPromptShown) {
            if (fileList.size() <= 0) {
                emptyPromptShown = true;
                if (!destroyed) {
                    runOnUiThread(new RefreshFileListRunnable(this));
                }
            }
        }
    }

    /**
     * Opens WebFileServerActivity for the given folder with port 8888 and request code 103;
     * onActivityResult rescans when it returns.
     */
    public void startWebServer(String rootPath) {
        Intent intent = new Intent(this, WebFileServerActivity.class);
        intent.putExtra("ROOT_PATH", rootPath);
        intent.putExtra("PORT", 8888);
        startActivityForResult(intent, 103);
    }

    // 加载文件列表 ---------------------------------------------------------------------------------------------------------
    @Override
    public void onRefresh() {
        // 需要外部存储权限
        if (needStoragePermission) {
            // 默认取消下拉刷新
            refreshLayout.setRefreshing(false);

            // Android 13 及以上使用媒体权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and above, the permission dialog appears when any of the three
                // media permissions is reported by lacksPermission, and the scan stops there until
                // the user acts.
                if (lacksPermission(Manifest.permission.READ_MEDIA_IMAGES) || lacksPermission(Manifest.permission.READ_MEDIA_VIDEO) || lacksPermission(Manifest.permission.READ_MEDIA_AUDIO)) {
                    // On API 33 and above all three media permissions are requested together, even
                    // if only one is reported as lacking.
                    String[] permissions = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                    };
                    String folderText = getString(R.string.lib_common_wjcc);
                    showDialogWithButton(
                            getString(R.string.lib_common_sq),
                            getString(R.string.lib_common_wmxyqxcnjx, folderText),
                            getString(R.string.lib_common_qsq),
                            new PermissionArrayClickListener(this, permissions),
                            getString(R.string.lib_common_qx)
                    );
                    return;
                }
            } else {
                // Below API 33 only the write permission is checked and requested.
                if (lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String folderText = getString(R.string.lib_common_wjcc);
                    showDialogWithButton(
                            getString(R.string.lib_common_sq),
                            getString(R.string.lib_common_wmxyqxcnjx, folderText),
                            getString(R.string.lib_common_qsq),
                            new PermissionClickListener(this, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            getString(R.string.lib_common_qx)
                    );
                    return;
                }
            }
            // The folder is created if missing before its write access is tested; a folder that
            // cannot be written stops the scan with an info message.
            File targetFolder = new File(rootPath);
            if (!targetFolder.exists()) {
                targetFolder.mkdirs();
            }
            if (!targetFolder.canWrite() && !targetFolder.canWrite()) {
                showInfoRes(R.string.lib_common_myfwccqx);
                return;
            }

            // 有权限，继续下拉刷新
            refreshLayout.setRefreshing(true);
            ((FileScanner) presenter).scanDirectory(rootPath);
        } else {
            ((FileScanner) presenter).scanDirectory(rootPath);
        }
    }

    // 重载函数 ---------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // Back always returns RESULT_CANCELED with an empty intent, so the caller gets no files this
        // way.
        Intent intent = new Intent();
        // Any earlier setResult is replaced here.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Holds a FileScanner, created in onCreate with this activity; onRefresh casts it back to call
     * scanDirectory.
     */
    public ScanCallback presenter = null;
    public ViewGroup adContainer = null;
    public TextView emptyView = null;
    public SwipeRefreshLayout refreshLayout = null;
    public RecyclerView itemsRecycler = null;
    /**
     * Grid and list adapters share one file list through setFileList; toggleViewType picks which
     * one the RecyclerView shows.
     */
    public FileItemAdapter gridAdapter = null;
    public FileItemAdapter listAdapter = null;
    /**
     * Binds a MediaFile to a grid or list row, reading the outer activity's selection list for the
     * cover and checkbox; imageSize is the size passed to ImageLoader for this adapter's
     * thumbnails.
     */
    public class FileItemAdapter extends MultiTypeRecyclerAdapter {
        public final FileLibraryActivity activity = FileLibraryActivity.this;

        public FileItemAdapter(ImageLoader.ImageSize imageSize) {
            this.imageSize = imageSize;
        }

        public ImageLoader.ImageSize imageSize = null;

        @Override
        public void bindItem(ItemViewHolder holder, ViewTyped data, int position, int itemViewType) {

            MediaFile item = (MediaFile) data;

            ImageView ivImage = (ImageView) holder.findView(R.id.iv_image);
            CheckBox cbSelected = (CheckBox) holder.findView(R.id.cb_selected);
            View vCover = holder.findView(R.id.v_cover);
            TextView tvPath = (TextView) holder.findView(R.id.tv_path);
            TextView tvUnSelectable = (TextView) holder.findView(R.id.tv_un_selectable);
            TextView itvIcon = (IconTextView) holder.findView(R.id.itv_icon);

            // The ImageView's hash is the filterId passed to ImageLoader with each request, tying
            // the request to this view rather than to a position.
            long filterId = ivImage.hashCode();

            // Cleared first so a reused view does not keep the previous file's picture while this
            // one loads.
            ivImage.setImageBitmap(null);

            // Files whose extension is not allowed show the unselectable label.
            tvUnSelectable.setVisibility(isAllowedExtension(item.file.getName()) ? View.GONE : View.VISIBLE);

            List<MediaFile> dataSet = selectedAdapter.items;
            // The cover marks rows whose file is in the selection list.
            vCover.setVisibility(dataSet.contains(item) ? View.VISIBLE : View.GONE);

            // 设置文件名
            holder.setText(R.id.tv_name, item.file.getName());

            if (tvPath != null) {
                tvPath.setText(item.file.getAbsolutePath());
            }

            // 显示清晰度信息
            StringBuffer sbInfo = new StringBuffer();

            // The listener is replaced on every bind so it refers to this row's item and not to
            // the one the view last held.
            cbSelected.setOnCheckedChangeListener(new CheckChangeListener(this, item));
            cbSelected.setChecked(dataSet.contains(item));

            // Type 4 shows the film icon. With metadata loaded it shows the thumbnail, if any,
            // plus size and duration; otherwise a MetadataLoadTask is submitted with a fresh
            // request id and this bind shows only the file size.
            if (item.getFileType() == 4) {

                itvIcon.setVisibility(View.VISIBLE);
                itvIcon.setText(R.string.ion_md_film);
                if (item.metadataLoaded) {
                    if (item.thumbnailPath != null) {
                        ImageLoader.displayPath(item.thumbnailPath, ivImage, imageSize);
                    }
                    sbInfo.append(item.width).append("x").append(item.height).append("  ");
                    sbInfo.append(item.getDurationText()).append("  ");
                } else {
                    int filterRequestId = ImageLoader.nextRequestId();
                    ImageLoader.submitTask(new MetadataLoadTask(this, item, holder, position, filterId, filterRequestId), filterId, filterRequestId);
                }

            } else if (item.getFileType() == 3) {

                itvIcon.setVisibility(View.VISIBLE);
                itvIcon.setText(R.string.ion_ios_musical_notes);
                if (item.metadataLoaded) {
                    if (item.thumbnailPath != null) {
                        ImageLoader.displayPath(item.thumbnailPath, ivImage, imageSize);
                    }
                    sbInfo.append(item.getDurationText()).append("  ");
                } else {
                    int filterRequestId = ImageLoader.nextRequestId();
                    ImageLoader.submitTask(new MetadataLoadTask(this, item, holder, position, filterId, filterRequestId), filterId, filterRequestId);
                }

            } else if (item.getFileType() == 2) {

                // Type 2 loads the file itself as the picture and shows its width and height.
                ImageLoader.displayPath(item.file.getAbsolutePath(), ivImage, imageSize);
                itvIcon.setVisibility(View.GONE);
                sbInfo.append(item.width).append("x").append(item.height).append("  ");

            } else {
                // Any other type shows the document icon and only the file size.
                itvIcon.setVisibility(View.VISIBLE);
                itvIcon.setText(R.string.ion_ios_document);
            }

            // 设置文件大小
            sbInfo.append(FileUtils.formatSize(item.file.length()));
            // A loaded type 4 file reads as width "x" height, two spaces, the duration, two
            // spaces, then the formatted size.
            holder.setText(R.id.tv_info, sbInfo.toString());

            // 点击事件
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder, position, item));
        }

    }
    // 底部选中文件
    public RecyclerView selectedRecycler = null;
    /**
     * items here is the selection list that selectItem, deselectItem, toggleSelection, the bind
     * code and the done action all read.
     */
    public MultiTypeRecyclerAdapter<MediaFile> selectedAdapter = null;
    public View importButton = null;
    public View reverseButton = null;
    public View selectAllButton = null;
    public IconTextView viewTypeButton = null;
    public TextView selectedInfo = null;
    public HackSearchView searchView = null;

    /**
     * Order matters: views and adapters exist before toggleViewType installs them, the extras are
     * read before the first scan, and a blank ROOT_PATH ends the activity before any folder work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_activity_file_library);
        initToolbar();
        setTitle(R.string.lib_common_wjk);

        adContainer = findViewById(R.id.ll_ad);
        emptyView = findViewById(R.id.tv_empty_view);
        refreshLayout = findViewById(R.id.srl);
        itemsRecycler = findViewById(R.id.rv_items);
        selectedRecycler = findViewById(R.id.rv_selected);
        importButton = findViewById(R.id.btn_import);
        reverseButton = findViewById(R.id.btn_reverse);
        selectAllButton = findViewById(R.id.btn_all);
        viewTypeButton = (IconTextView) findViewById(R.id.itv_view_type);
        selectedInfo = findViewById(R.id.tv_selected_info);

        importButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        viewTypeButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);


        // 初始化已选中的文件显示
        selectedRecycler = findViewById(R.id.rv_selected);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecycler.setLayoutManager(layoutManager);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.lib_common_pick_selected_item_space));
        spacingItemDecoration.includeSides = true;
        spacingItemDecoration.includeBottom = false;
        selectedRecycler.addItemDecoration(spacingItemDecoration);
        int selectTypedSize = getResources().getDimensionPixelOffset(R.dimen.lib_common_pick_folder_item_size);
        ImageLoader.ImageSize imageSize = new ImageLoader.ImageSize(selectTypedSize, selectTypedSize);
        selectedAdapter = new FileListAdapter(this, imageSize);
        selectedAdapter.layoutIds.put(1, R.layout.lib_common_activity_pick_image_selected_item);
        selectedRecycler.setAdapter(selectedAdapter);

        // 如果传入了过滤参数，则使用传递进去的
        String[] extensionValues = getIntent().getStringArrayExtra("KEY_EXTENTIONS");
        if (extensionValues != null && extensionValues.length > 0) {
            for (String value : extensionValues) {
                // Extensions are trimmed and lowercased so isAllowedExtension can compare them
                // with the file's lowercased extension.
                extensions.add(value.trim().toLowerCase());
            }
        }

        // Without the extra, maxFiles stays -1, which selectItem and the done action treat as no
        // limit.
        maxFiles = getIntent().getIntExtra("KEY_REQUEST_MAX_FILES", maxFiles);

        // 工作模式
        mode = getIntent().getIntExtra("KEY_MODE", mode);

        // 读取是否使用列表模式
        useListView = BitmapUtils.getDefaultPreferences(getAppTyped()).getBoolean("KEY_USE_LIST_VIEW", false);

        // 初始化文件内容列表 - 表格显示模式
        int girdTypedSize = getResources().getDimensionPixelOffset(R.dimen.lib_common_pick_folder_item_size);
        gridAdapter = new FileItemAdapter(new ImageLoader.ImageSize(girdTypedSize, girdTypedSize));
        gridAdapter.layoutIds.put(1, R.layout.lib_common_activity_file_library_grid_item);
        // 初始化文件内容列表 - 列表显示模式
        listAdapter = new FileItemAdapter(new ImageLoader.ImageSize(girdTypedSize, girdTypedSize));
        listAdapter.layoutIds.put(1, R.layout.lib_common_activity_file_library_list_item);

        // No item animator, so row changes from notifyItemChanged redraw without an animation.
        itemsRecycler.setItemAnimator(null);

        // 通过此函数初始化 itemsRecycler
        useListView = !useListView;
        // The flip before the call cancels the flip inside it: a saved true becomes false here and
        // true again, so the list adapter and one-column layout are installed.
        toggleViewType();

        // Select-all and invert are hidden whenever a limit applies.
        if (maxFiles > 0) {
            selectAllButton.setVisibility(View.GONE);
            reverseButton.setVisibility(View.GONE);
        }

        refreshLayout.setOnRefreshListener(this);
        presenter = new FileScanner(getAppTyped(), this);

        // A blank ROOT_PATH ends the activity at once with RESULT_CANCELED.
        rootPath = getIntent().getStringExtra("ROOT_PATH");
        if (StringUtils.isBlank(rootPath)) {
            showError(R.string.lib_common_cscw);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        File folder = new File(rootPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Permission is needed by default when rootPath lies under the external storage directory;
        // the NEED_EXTERNAL_STORAGE_PERMISSION extra, if present, overrides that.
        needStoragePermission = rootPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
        needStoragePermission = getIntent().getBooleanExtra("NEED_EXTERNAL_STORAGE_PERMISSION", needStoragePermission);

        // 默认开始下拉刷新
        refreshLayout.setRefreshing(true);
        // The spinner is set first; onRefresh turns it off again when it stops for a permission
        // dialog.
        onRefresh();

        updateSelectedInfo();
    }

    /**
     * The LinkedHashSet drops repeated URIs while keeping the picker's order, unlike the HashSet
     * in handlePickedIntent.
     */
    @Override
    public void onFilePickResult(boolean resultOK, boolean cancel, List<Uri> resultItems) {
        if (resultOK && resultItems != null && resultItems.size() > 0) {
            Set<Uri> uriSet = new LinkedHashSet<>(resultItems);
            showMessage(getString(R.string.lib_common_zzdr, ""));
            ExecutorHolder.pool.submit(new ImportAndRescanRunnable(this, uriSet));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done needs at least one selected file and, under a limit, no more than maxFiles; the
        // selection list itself is handed to ReturnSelectedFilesRunnable on the pool.
        if (item.getItemId() == R.id.menu_done) {
            List<MediaFile> dataSet = selectedAdapter.items;
            if (dataSet.size() <= 0) {
                showInfo(R.string.lib_common_nmyxzrhtp);
            } else {
                if (maxFiles > 0) {
                    if (dataSet.size() > maxFiles) {
                        showErrorText(getString(R.string.lib_common_nzdxzjztp, maxFiles));
                    } else {
                        showMessageRes(R.string.lib_common_jzz);
                        ExecutorHolder.pool.submit(new ReturnSelectedFilesRunnable(this, dataSet));
                    }
                } else {
                    showMessageRes(R.string.lib_common_jzz);
                    ExecutorHolder.pool.submit(new ReturnSelectedFilesRunnable(this, dataSet));
                }
            }
        } else if (item.getItemId() == R.id.menu_delete) {
            // Delete only opens a confirmation; DeleteConfirmClickListener gets this activity to
            // act on.
            showPermissionDialog(
                    R.string.lib_common_ts, R.string.lib_common_qdscxzdxmm,
                    R.string.lib_common_qd, new DeleteConfirmClickListener(this),
                    R.string.lib_common_qx
            );
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when no extensions are set, when "*" is among them, or when the set holds the
     * file's extension with or without its dots. Example: with {"jpg"} and "A.JPG", the lowercased
     * extension matches either directly or once its dot is removed.
     */
    public final boolean isAllowedExtension(String name) {
        String ext = FileUtils.getExtension(name);
        if (StringUtils.isNotBlankText(ext)) {
            ext = ext.toLowerCase().trim();
        }
        if (extensions != null && extensions.size() > 0 && !extensions.contains("*") && !extensions.contains(ext) && !extensions.contains(ext.replace(".", ""))) {
            return false;
        }
        return true;
    }

    public FilePicker getResultHandler() {
        return resultHandler;
    }

    @Override
    public void onClick(View v) {
        // 导入文件
        if (v == importButton) {
            showImportMenu();
        } else if (v == selectAllButton) {
            showMessageRes(R.string.lib_common_jzz);
            // The selection list is changed on the UI thread, where the strip reads it.
            runOnUiThread(new MergeFilesRunnable(this));
        } else if (v == reverseButton) {
            showMessageRes(R.string.lib_common_jzz);
            runOnUiThread(new InvertSelectionTask(this));
        } else if (v == viewTypeButton) {
            toggleViewType();
        }
    }

    /**
     * The items come from the import array resource; PickFileDialogListener handles the choice.
     */
    public final void showImportMenu() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.lib_common_qxz).setItems(R.array.lib_common_import_items, new PickFileDialogListener(this));
        builder.create().show();
    }

    /**
     * Asks for any app that can pick the given MIME type, allowing several results, under request
     * code 101; with no such app installed the launch throws and a warning is shown.
     */
    public void openPicker(String mimeType) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
            showWarning(R.string.lib_common_xcwaz);
        }
    }

    /**
     * Posts a MarkItemLoadedTask through ImageLoader with the same filterId and request id used
     * for the load.
     */
    public void postThumbnailLoad(MediaFile item, int position, long filterId, int filterRequestId) {
        Runnable runnable = new MarkItemLoadedTask(this, item, position);
        ImageLoader.postToMain(runnable, filterId, filterRequestId);
    }

    /**
     * Receives every activity result whose request code is not 101.
     */
    public FilePicker resultHandler = new FilePicker();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, and picked URIs need non-null data. The list is
        // rescanned after every result, including a cancel and a return from the web server.
        boolean resultOK = resultCode == Activity.RESULT_OK;
        if (resultOK) {
            if (requestCode == 102 && data != null) {
                handlePickedIntent(data);
            }
            if (requestCode == 101 && data != null) {
                handlePickedIntent(data);
            } else {
                FilePicker filePicker = getResultHandler();
                filePicker.onActivityResult(requestCode, resultCode, data);
            }
        }

        // 刷新列表
        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 引用Menu文件
        getMenuInflater().inflate(R.menu.lib_common_menu_file_library, menu);
        boolean menuReturn = super.onCreateOptionsMenu(menu);

        // Mode 2, the default, drops the done item and keeps delete; any other mode keeps done and
        // drops delete.
        menu.removeItem(mode == 2 ? R.id.menu_done : R.id.menu_delete);

        // 配置点击事件，并显示Menu
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            View view = item.getActionView();
            // Items with a custom action view get their own click listener, since such a view
            // takes the click itself.
            if (view != null) {
                view.setOnClickListener(new MenuItemClickListener(FileLibraryActivity.this, item));
            }
        }

        // 配置SearchView控件
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        searchView = (HackSearchView) searchMenuItem.getActionView();
        // Without a search view the menu is returned as is.
        if (searchView == null) {
            return menuReturn;
        }

        // SearchView控件的事件
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnClearTextButtonListener(new SearchCloseListener(this));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {
                // Each change in the text submits a new FilterFilesRunnable to the pool; returning
                // false leaves the change to SearchView's own handling.
                ExecutorHolder.pool.submit(new FilterFilesRunnable(FileLibraryActivity.this, query));
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters the same way and then clears focus; returning true marks the
                // submit as handled.
                ExecutorHolder.pool.submit(new FilterFilesRunnable(FileLibraryActivity.this, query));
                searchView.clearFocus();
                return true;
            }

        });

        return menuReturn;
    }

}
