/*
 * Lets the user pick images, videos and audio from albums built by a media query, and hands back
 * the chosen URIs. onCreate wires the views, builds the grid, list and selected-strip adapters and
 * the presenter, then asks for media permissions. onPermissionsReady then starts a background
 * MediaQueryRunnable. setAlbumItems gives the grid and list adapters one shared item list, while
 * selectedAdapter.items holds the selection that addSelected, removeSelected and every row bind
 * read. Pull to refresh offers a deep file scan, which startDeepSearch gates on consent and
 * all-files access before choosing a storage volume.
 */
package com.garrolix.libs.android.common.imagepicker.activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.HackSearchView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;

import app.common2.ExecutorHolder;
import app.common2.FileUtils;
import app.common2.StringUtils;
import app.filebrowser.BitmapUtils;
import app.ui.adapters.AlbumFolderAdapter;
import app.ui.adapters.ItemViewHolder;
import app.ui.adapters.MultiTypeRecyclerAdapter;
import app.ui.adapters.SpacingItemDecoration;
import app.ui.adapters.ViewTyped;
import app.filebrowser.ui.BaseActivity;
import app.imagecache.ImageLoader;
import app.filepicker.ResultHandler;
import app.imagepicker.listener.AddMissingItemsRunnable;
import app.imagepicker.listener.AlbumItemClickListener;
import app.imagepicker.listener.AlbumItemDialogClickListener;
import app.imagepicker.listener.CancelRefreshListener;
import app.imagepicker.listener.CountTextUpdater;
import app.imagepicker.listener.DeselectItemClickListener;
import app.imagepicker.listener.EnableDeepSearchClickListener;
import app.imagepicker.listener.FilePickDialogListener;
import app.imagepicker.listener.ItemCheckChangedListener;
import app.imagepicker.listener.ItemPreviewClickListener;
import app.imagepicker.listener.MarkItemChangedRunnable;
import app.imagepicker.listener.NotifyItemChangedRunnable;
import app.imagepicker.listener.PermissionSettingsListener;
import app.imagepicker.listener.PickerBaseActivity;
import app.imagepicker.listener.GridItemRefreshRunnable;
import app.imagepicker.listener.ListItemRefreshRunnable;
import app.imagepicker.listener.GridItemRefreshRunnable;
import app.imagepicker.listener.RefreshStopClickListener;
import app.imagepicker.listener.SearchCloseListener;
import app.imagepicker.listener.SearchFilterRunnable;
import app.imagepicker.listener.ThumbnailLoadRunnable;
import app.imagepicker.listener.ThumbnailLoadRunnable;
import app.imagepicker.listener.SelectedUrisRunnable;
import app.imagepicker.listener.InvertSelectionRunnable;
import app.imagepicker.listener.ToolbarMenuClickListener;
import app.base.contract.ContractMarker;
import app.imagepicker.model.AlbumItem;
import app.imagepicker.model.ImageItem;
import app.imagepicker.loader.MediaQueryRunnable;
import app.imagepicker.loader.PickFileContract;
import app.imagepicker.loader.PickFilePresenter;
import app.model.MediaInfo;
import app.fileserver.FileItemComparator;
import app.fileserver.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click listener for the four toolbar buttons and its own refresh listener for the
 * swipe layout. It is also the ResultHandler callback for pick results that onActivityResult
 * forwards.
 */
public class AlbumPickerActivity extends PickerBaseActivity implements ContractMarker, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ResultHandler.ResultCallback {

    static {
        // Runs once when the class loads: a Logger tagged with the simple class name takes its
        // enabled flag from Logger.defaultEnabled.
        new Logger(AlbumPickerActivity.class.getSimpleName()).enabled = Logger.defaultEnabled;
    }

    /**
     * Built in onCreate as a PickFilePresenter, and cast back to that type wherever the activity
     * loads, scans or queries.
     */
    public PickFileContract presenter = null;

    public RecyclerView itemsRecycler = null;
    /**
     * After setAlbumItems both adapters hold the same list, so a selection change must be notified
     * to both. Only one of them is attached to itemsRecycler at a time, as chosen by
     * toggleViewType.
     */
    public ImageAdapter gridAdapter = null;
    public ImageAdapter listAdapter = null;

    public RecyclerView selectedRecycler = null;
    /**
     * Its items list is the selection itself: addSelected, removeSelected, selectItem, the row
     * checkboxes and the finish action all read or change it.
     */
    public MultiTypeRecyclerAdapter<ImageItem> selectedAdapter = null;

    public ListView folderListView = null;
    public AlbumFolderAdapter<AlbumItem> folderAdapter = null;

    public TextView foldersButton = null;
    public TextView allButton = null;
    public TextView reverseButton = null;
    /**
     * Updated through CountTextUpdater, which refreshSelectedViews posts to the UI thread.
     */
    public TextView selectedInfoText = null;
    public TextView viewTypeButton = null;
    public View     foldersPanel = null;

    public SwipeRefreshLayout refreshLayout = null;

    public HackSearchView searchView = null;
    /**
     * Static so the query listener can call it with the activity. Showing the root folder first
     * resets the items to the full album, which is the whole result for a blank query. For other
     * keywords the items are cleared and SearchFilterRunnable runs on the shared pool. With no
     * root folder, showFolder shows an empty list and the search stops there.
     */
    public static void startSearch(AlbumPickerActivity activity, String keywords) {
        activity.showFolder(activity.rootFolder);
        if (StringUtils.isAnyBlank(keywords)) {
            return;
        }
        if (activity.rootFolder == null) {
            return;
        }

        // The adapters get an empty list at once, so old results disappear while the background
        // filter runs.
        List<ImageItem> resultlist =  new ArrayList<>();
        activity.setAlbumItems(resultlist);
        SearchFilterRunnable searchFilterRunnable = new SearchFilterRunnable(activity, keywords);
        ExecutorHolder.pool.submit(searchFilterRunnable);
    }

    public View emptyView = null;
    public ViewGroup adContainer = null;

    /**
     * currentFolder is the album on screen; rootFolder is the album that startSearch returns to
     * and searches.
     */
    public AlbumItem currentFolder = null;
    public AlbumItem rootFolder = null;
    /**
     * extensions, deepSearchRoot and excludePaths are read from the launching intent in onCreate.
     * They are passed to the media query and to each deep scan, and a missing extra leaves the
     * field null.
     */
    public String[] extensions = null;

    public String deepSearchRoot = null;
    public String[] excludePaths = null;
    /**
     * Restored from and saved to the KEY_USE_LIST_VIEW preference: true means the vertical list
     * layout, false means the three-column grid.
     */
    public boolean useListView = false;

    /**
     * Finds views and builds all adapters before the permission branch, because onPermissionsReady
     * may run at the end of this method and needs the presenter and adapters in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle(R.string.lib_common_tpxzt);

        itemsRecycler = findViewById(R.id.rv_items);
        foldersButton = findViewById(R.id.btn_folders);
        foldersPanel = findViewById(R.id.ll_folders);
        folderListView = findViewById(R.id.lv_folders);
        allButton = findViewById(R.id.btn_all);
        selectedInfoText = findViewById(R.id.tv_selected_info);
        reverseButton = findViewById(R.id.btn_reverse);
        refreshLayout = findViewById(R.id.srl);
        adContainer  = findViewById(R.id.ll_ad);
        viewTypeButton = findViewById(R.id.itv_view_type);
        emptyView   = findViewById(R.id.tv_empty_view);

        selectedRecycler = findViewById(R.id.rv_selected);
        // The manager is built vertical and then set horizontal, so the strip of selected items
        // scrolls sideways.
        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        selectedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecycler.setLayoutManager(selectedLayoutManager);
        SpacingItemDecoration selectedSpacingItemDecoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.lib_common_pick_selected_item_space));
        selectedSpacingItemDecoration.includeSides = true;
        selectedSpacingItemDecoration.includeBottom = false;
        selectedRecycler.addItemDecoration(selectedSpacingItemDecoration);

        // The same pixel size is used to decode thumbnails for the selected strip and for both
        // item adapters.
        int itemSize = getResources().getDimensionPixelOffset(R.dimen.lib_common_pick_folder_item_size);
        ImageLoader.ImageSize imageSize = new ImageLoader.ImageSize(itemSize, itemSize);
        // Binds one selected item. The image URI is shown first, and for video or audio with
        // loaded metadata the thumbnail URI replaces it. The icon removes the item through
        // DeselectItemClickListener, which receives this adapter.
        selectedAdapter = new ItemAdapter() {
            @Override
            public void bindItem(ItemViewHolder viewHolder, ViewTyped item, int position, int viewType) {
                ImageItem imageItem = (ImageItem) item;
                ImageView imageView = (ImageView) viewHolder.findView(R.id.iv_image);
                TextView textView = (TextView) viewHolder.findView(R.id.tv_path);
                IconTextView iconView = (IconTextView) viewHolder.findView(R.id.itv_icon);
                ImageLoader.displayUri(getAppTyped(), imageItem.uri, imageView, imageSize);
                viewHolder.setText(R.id.tv_name, imageItem.displayName);
                if (null != textView) {
                    textView.setText(imageItem.uri.toString());
                }
                // 2: 图片, 4: 视频, 3: 音频
                int mediaType = imageItem.mediaType;
                if(mediaType == 2) {
                    ImageLoader.displayUri(getAppTyped(), imageItem.uri, imageView, imageSize);
                }
                else if(mediaType == 4) {
                    if(imageItem.metadataLoaded && imageItem.thumbnailUri != null) {
                        ImageLoader.displayUri(getAppTyped(), imageItem.thumbnailUri, imageView, imageSize);
                    }
                }
                else if(mediaType == 3) {
                    if(imageItem.metadataLoaded && imageItem.thumbnailUri != null) {
                        ImageLoader.displayUri(getAppTyped(), imageItem.thumbnailUri, imageView, imageSize);
                    }
                }
                iconView.setOnClickListener(new DeselectItemClickListener(this, imageItem));
            }
        };
        // View type 1 maps to the selected-item layout; the item adapters below use the same key
        // for their own layouts.
        selectedAdapter.layoutIds.put(1,R.layout.lib_common_activity_pick_image_selected_item);

        selectedRecycler.setAdapter(selectedAdapter);

        foldersButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        viewTypeButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        // A tap in the folder list goes to AlbumItemClickListener; the folders button opens and
        // closes the panel that holds the list.
        folderListView.setOnItemClickListener(new AlbumItemClickListener(this));

        extensions = getIntent().getStringArrayExtra("KEY_EXTENTIONS");
        deepSearchRoot = getIntent().getStringExtra("DEEP_SEARCH_ROOT_PATH");
        excludePaths = getIntent().getStringArrayExtra("DEEP_SEARCH_EXCLUDE_PATHS");
        useListView = BitmapUtils.getDefaultPreferences(getAppTyped()).getBoolean("KEY_USE_LIST_VIEW", false);

        // init RecyclerView
        gridAdapter =  new ImageAdapter(new ImageLoader.ImageSize(itemSize, itemSize));
        gridAdapter.layoutIds.put(1, R.layout.lib_common_activity_pick_image_grid_item);
        listAdapter =  new ImageAdapter(new ImageLoader.ImageSize(itemSize, itemSize));
        listAdapter.layoutIds.put(1, R.layout.lib_common_activity_pick_image_list_item);

        // With no item animator, the many notifyItemChanged calls made on selection redraw rows in
        // place without the default change fade.
        itemsRecycler.setItemAnimator(null);

        // Pre-flipped because toggleViewType flips it back. The saved preference therefore ends up
        // in force, with the matching adapter and layout manager attached.
        useListView = !useListView;
        toggleViewType();

        // init folderListView
        int folderItemSize = getResources().getDimensionPixelOffset(R.dimen.lib_common_pick_folder_item_size);
        ImageLoader.ImageSize folderImageSize = new ImageLoader.ImageSize(folderItemSize, folderItemSize);
        folderAdapter =  new FolderAdapter(folderImageSize);
        folderListView.setAdapter(folderAdapter);

        // With a file limit, the select-all and invert buttons are hidden, so those actions only
        // run when any number of files may be picked.
        if (maxFiles > 0) {
            allButton.setVisibility(View.GONE);
            reverseButton.setVisibility(View.GONE);
        }

        // The handler and presenter are created before the permission branch, since the pre-M path
        // calls onPermissionsReady at once and that method casts presenter.
        pickResultHandler = new ResultHandler();
        pickResultHandler.callback = this;
        presenter = new PickFilePresenter(getAppTyped(), this);

        // Android 13 and later ask for the three media permissions, and M to 12 ask for storage
        // write access, both with request code 1001. Earlier versions grant permissions at install
        // and load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissions = new String[] {
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
            };
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 1001);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 1001);
        }
        else {
            onPermissionsReady();
        }
    }

    /**
     * May be called from any thread: the count update is posted to the UI thread and skipped once
     * the activity is destroyed.
     */
    public void refreshSelectedViews() {
        CountTextUpdater mainThreadRunnable = new CountTextUpdater(this);
        if (!destroyed) {
            runOnUiThread(mainThreadRunnable);
        }
    }

    @Override
    public void onPermissionsReady() {
        // Shows the loading message through the presenter's view, then starts the media query with
        // the requested extensions on the shared pool and refreshes the selection counts.
        PickFilePresenter pickFilePresenter = (PickFilePresenter) presenter;
        ((BaseActivity) pickFilePresenter.view).showMessageRes(R.string.lib_common_jzz);
        MediaQueryRunnable queryRunnable = new MediaQueryRunnable(pickFilePresenter, extensions);
        ExecutorHolder.pool.submit(queryRunnable);
        refreshSelectedViews();
    }

    /**
     * Pull to refresh does not reload directly. It opens a dialog whose choices
     * FilePickDialogListener handles; that listener also gets the label list, so it can tell which
     * options were shown.
     */
    @Override
    public void onRefresh() {
        PickFilePresenter presenter = (PickFilePresenter)this.presenter;
        // Android 11 及以上需要在清单中声明 MANAGE_EXTERNAL_STORAGE 才能深度搜索
        boolean deepSearchAvailable = true;
        // From Android 11 on, deep search is offered only if the app's manifest requests
        // MANAGE_EXTERNAL_STORAGE, and a failed package lookup leaves it off. For example, on API
        // 30 with no such entry the dialog lists two actions instead of three.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            deepSearchAvailable = false;
            Context context = presenter.context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    String[] requestedPermissions = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                    if (requestedPermissions != null) {
                        for (String permission : requestedPermissions) {
                            if ("android.permission.MANAGE_EXTERNAL_STORAGE".equalsIgnoreCase(permission)) {
                                deepSearchAvailable = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The deep-search label, when present, comes first, so the other two entries move down one
        // index when it is there.
        final List<String> actions = new ArrayList<>();
        if(deepSearchAvailable) {
            actions.add(getString(R.string.lib_common_sdsswj));
        }
        actions.add(getString(R.string.lib_common_syxtwjxzq));
        actions.add(getString(R.string.lib_common_qx));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.lib_common_zbdwj);
        builder.setItems(actions.toArray(new String[0]), new FilePickDialogListener(this, actions));
        builder.show();
    }

    /**
     * Passes up to three gates in order. First the KEY_AUTH_DEEP_SEARCHING consent preference is
     * checked, then all-files access. Each unmet gate shows a dialog and returns, with
     * RefreshStopClickListener on its negative button. Only after both gates does the scan start,
     * either from deepSearchRoot or from a chosen volume.
     */
    public final void startDeepSearch() {
        boolean deepSearchingGranted = BitmapUtils.getDefaultPreferences(getAppTyped()).getBoolean("KEY_AUTH_DEEP_SEARCHING", false);
        if(!deepSearchingGranted) {
            showDialogRes(R.string.lib_common_ts,
                    R.string.lib_common_ssts,
                    R.string.lib_common_ty,
                    new EnableDeepSearchClickListener(this),
                    R.string.lib_common_bty,
                    new RefreshStopClickListener(this));
            return;
        }

        // The all-files check applies only when both the device and the app's target SDK are
        // Android 11 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showDialogRes(R.string.lib_common_ts,
                        R.string.lib_common_cczxyswjqfwqx,
                        R.string.lib_common_qd,
                        new PermissionSettingsListener(this),
                        R.string.lib_common_qx,
                        new RefreshStopClickListener(this));
                return;
            }
        }

        showInfo(R.string.lib_common_zzsdsstp);
        // searchView stays null until the options menu has been created with a search action view,
        // hence the check.
        if(null != searchView) {
            searchView.onActionViewCollapsed();
        }

        // A root path from the intent skips volume selection and scans that path directly.
        if(StringUtils.isAllNotBlank(deepSearchRoot)) {
            ((PickFilePresenter)presenter).scanFiles(extensions, deepSearchRoot, excludePaths);
        }
        else {
            Context context = getApplicationContext();
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            List<MediaInfo> mediaInfos = new ArrayList<>();

            // Typed as List<?> because before API 24 the list comes from a reflective getter, and
            // its elements are then handled through reflection as well.
            List<?> storageVolumes = null;

            if (null != storageManager) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    storageVolumes = storageManager.getStorageVolumes();
                }
                else {
                    // Before Android 7 the list is read through BitmapUtils.callGetter; a null or
                    // empty result leads to the fallback entry below.
                    storageVolumes = (List<?>) BitmapUtils.callGetter(storageManager, "getStorageVolumes");
                }
            }

            if (null != storageVolumes && storageVolumes.size() > 0) {
                for (Object volume : storageVolumes) {

                    String description;
                    try {
                        // getDescription is invoked reflectively so the same code serves both
                        // volume sources; any failure labels the volume with a fallback string.
                        description = (String) volume.getClass().getMethod("getDescription", Context.class).invoke(volume, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        description = context.getString(R.string.lib_common_wz);
                    }

                    // isPrimary is stored in MediaInfo.selected and is not used for the mounted
                    // filter below.
                    boolean isPrimary = Boolean.TRUE.equals(BitmapUtils.callGetter(volume, "isPrimary"));

                    String path = null;
                    // On Android 11 and later a StorageVolume gives its directory, and the path
                    // stays null if that directory does not exist. Otherwise a getPath getter is
                    // read reflectively.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && volume.getClass().getSimpleName().equalsIgnoreCase("StorageVolume")) {
                        StorageVolume storageVolume = (StorageVolume) volume;
                        File dir = storageVolume.getDirectory();
                        if(null != dir && dir.exists()) {
                            path = dir.getAbsolutePath();
                        }
                    }
                    else {
                        path = (String) BitmapUtils.callGetter(volume, "getPath");
                    }

                    String state = (String) BitmapUtils.callGetter(volume, "getState");

                    // MediaInfo fields are reused here: path holds the display label,
                    // thumbnailPath the filesystem path, selected the primary flag, and name the
                    // mount state that the filter below compares.
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.path = description;
                    mediaInfo.thumbnailPath = path;
                    mediaInfo.selected = isPrimary;
                    mediaInfo.name =  state;
                    mediaInfos.add(mediaInfo);
                }
            }
            // When no volume is found, the primary external storage directory is added as one
            // mounted entry so the flow still reaches a scan.
            if (mediaInfos.size() <= 0) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.path = context.getString(R.string.lib_common_nbcc);
                mediaInfo.thumbnailPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                mediaInfo.name =  Environment.MEDIA_MOUNTED;
                mediaInfo.selected = true;
                mediaInfos.add(mediaInfo);
            }

            // 排序
            Collections.sort(mediaInfos, FileItemComparator.INSTANCE);

            // 筛选挂载磁盘
            List<MediaInfo> mountedInfos = new ArrayList<>();
            // Only mounted or read-only volumes are kept. For example, a mounted internal volume
            // plus an unmounted card leaves one entry, which is scanned without a dialog.
            for (MediaInfo mediaInfo : mediaInfos) {
                if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(mediaInfo.name) ||
                        Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(mediaInfo.name)) {
                    mountedInfos.add(mediaInfo);
                }
            }

            // 展示可选择的路径
            if (mountedInfos.size() > 1) {
                String[] fileNames = new String[mountedInfos.size()];
                for (int i = 0; i < mountedInfos.size(); i++) {
                    fileNames[i] = mountedInfos.get(i).path;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.lib_common_ccwz);
                builder.setItems(fileNames, new AlbumItemDialogClickListener(this, mountedInfos));

                builder.setOnCancelListener(new CancelRefreshListener(this));
                builder.create().show();
                return;
            }
            else if(mountedInfos.size() == 1) {
                ((PickFilePresenter)presenter).scanFiles(extensions, mountedInfos.get(0).thumbnailPath, excludePaths);
                return;
            }
            else {
                ((PickFilePresenter)presenter).scanFiles(extensions, Environment.getExternalStorageDirectory().getAbsolutePath(), excludePaths);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the folder panel: it slides in from the bottom when hidden, and slides out
        // through hideFolderPanel when shown.
        if (v == foldersButton) {
            if(foldersPanel.getVisibility() == View.VISIBLE) {
                hideFolderPanel();
            }
            else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.lib_common_slide_in_from_bottom);
                foldersPanel.setVisibility(View.VISIBLE);
                foldersPanel.startAnimation(anim);
            }
        }
        else if (v == allButton) {
            showMessageRes(R.string.lib_common_jzz);
            // The selection list is changed on the UI thread, where the strip reads it.
            AddMissingItemsRunnable missingRunnable = new AddMissingItemsRunnable(this);
            runOnUiThread(missingRunnable);
        }
        else if (v == reverseButton) {
            showMessageRes(R.string.lib_common_jzz);
            InvertSelectionRunnable syncRunnable = new InvertSelectionRunnable(this);
            runOnUiThread(syncRunnable);
        }
        else if (v == viewTypeButton) {
            toggleViewType();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With an empty selection, finishing only shows a hint; otherwise SelectedUrisRunnable
        // processes the selected items on the pool. Either way the event also goes to the
        // superclass.
        if (item.getItemId() == R.id.menu_finish) {
            List<ImageItem> selectedImageList = selectedAdapter.items;
            if(selectedImageList.size() <= 0) {
                showInfo(R.string.lib_common_nmyxzrhtp);
            }
            else {
                showMessageRes(R.string.lib_common_jzz);
                SelectedUrisRunnable selectedRunnable = new SelectedUrisRunnable(this, selectedImageList);
                ExecutorHolder.pool.submit(selectedRunnable);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_common_activity_pick_image;
    }

    /***
     * 隐藏文件夹面板
     */
    public final void hideFolderPanel() {
        // The panel is kept visible for the slide-out and set to GONE only when the animation
        // ends, so it stays on screen while it moves.
        Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.lib_common_slide_out_to_bottom);
        foldersPanel.setVisibility(View.VISIBLE);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                foldersPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        foldersPanel.startAnimation(hideAnimation);
    }

    /**
     * Toggles membership by equals: a selected item is removed, and any other item is added
     * subject to the file limit.
     */
    public void selectItem(ImageItem imageItem) {
        if (selectedAdapter.items.contains(imageItem)) {
            removeSelected(imageItem);
        } else {
            addSelected(imageItem);
        }
    }

    /**
     * Posts MarkItemChangedRunnable to the main thread, passing along the view key and request id
     * that the ImageAdapter bind generated for this load.
     */
    public void loadThumbnail(ImageItem imageItem, int requestPosition, long viewKey, int viewRequestId) {
        ImageLoader.postToMain(new MarkItemChangedRunnable(this, imageItem, requestPosition), viewKey, viewRequestId);
    }

    public void addSelected(ImageItem imageItem) {
        // Duplicates are ignored. With maxFiles above zero, a full selection rejects the item with
        // an error; for example, with maxFiles 9 and nine selected, the tenth is not added. The
        // strip is shown whenever it has items.
        List<ImageItem> items = selectedAdapter.items;

        //如果已经在列表中了，不再添加
        if(!items.contains(imageItem)) {
            if (maxFiles > 0 && items.size() >= maxFiles) {
                showErrorText(getString(R.string.lib_common_nzdxzjztp, maxFiles));
            }
            else {
                items.add(imageItem);
                // The new item sits at the last index.
                selectedAdapter.notifyItemInserted(items.size() - 1);
            }
        }
        if(items.size() > 0) {
            selectedRecycler.setVisibility(View.VISIBLE);
        }

        refreshSelectedViews();

        // The item is looked up in both adapters because they share one list. During a layout
        // pass, such as while rows are being bound, the change is posted instead, since
        // RecyclerView rejects notify calls made during layout.
        int pos = gridAdapter.items.indexOf(imageItem);
        if (pos >= 0) {
            if(itemsRecycler.isComputingLayout()) {
                itemsRecycler.post(new GridItemRefreshRunnable(this, pos));
            }
            else {
                gridAdapter.notifyItemChanged(pos);
            }
        }
        pos = listAdapter.items.indexOf(imageItem);
        if (pos >= 0) {
            if(itemsRecycler.isComputingLayout()) {
                itemsRecycler.post(new ListItemRefreshRunnable(this, pos));
            }
            else {
                listAdapter.notifyItemChanged(pos);
            }
        }
    }

    public void removeSelected(ImageItem imageItem) {
        List<ImageItem> items = selectedAdapter.items;

        // The index is taken before removal so notifyItemRemoved names the slot the item held; an
        // item that is not selected leaves the strip unchanged.
        int pos = items.indexOf(imageItem);
        if (pos >= 0) {
            items.remove(imageItem);
            selectedAdapter.notifyItemRemoved(pos);
        }
        refreshSelectedViews();

        // An empty selection hides the strip, just as addSelected shows it once it has items.
        if(items.size() <= 0) {
            selectedRecycler.setVisibility(View.GONE);
        }

        // Same lookup as in addSelected: both adapters are refreshed, and the change is posted
        // while a layout pass is running.
        pos = gridAdapter.items.indexOf(imageItem);
        if (pos >= 0) {
            if(itemsRecycler.isComputingLayout()) {
                itemsRecycler.post(new GridItemRefreshRunnable(this, pos));
            }
            else {
                gridAdapter.notifyItemChanged(pos);
            }
        }
        pos = listAdapter.items.indexOf(imageItem);
        if (pos >= 0) {
            if(itemsRecycler.isComputingLayout()) {
                itemsRecycler.post(new NotifyItemChangedRunnable(this, pos));
            }
            else {
                listAdapter.notifyItemChanged(pos);
            }
        }
    }

    public final void showFolder(AlbumItem folder) {
        // A null folder shows an empty list and leaves currentFolder, the folder button text and
        // the title unchanged.
        if (null == folder) {
            setAlbumItems(new ArrayList<>());
            return;
        }
        currentFolder = folder;
        setAlbumItems(currentFolder.images);
        // Folder rows redraw, then the button and the title take the album name.
        folderAdapter.notifyDataSetChanged();
        foldersButton.setText(currentFolder.name);
        setTitle(currentFolder.name);
    }

    public final void setAlbumItems(List<ImageItem> list) {
        // Both adapters receive the same list instance, so later edits appear in whichever one is
        // attached once it is notified. The list must not be null, since its size decides whether
        // the empty view shows.
        gridAdapter.items = list;
        listAdapter.items = list;
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        if(list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void toggleViewType() {
        // Flips the mode, attaches the matching adapter and layout manager, and saves the choice.
        // The button label shows the icon for the other mode.
        useListView = !useListView;
        TextView textView = viewTypeButton;
        textView.setText(useListView?R.string.ion_ios_keypad:R.string.ion_ios_menu);

        RecyclerView itemsRecycler =  this.itemsRecycler;
        itemsRecycler.setAdapter(useListView? listAdapter:gridAdapter);

        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();

        // apply writes the preference asynchronously, so toggling does not wait on storage.
        BitmapUtils.getDefaultPreferences(getAppTyped()).edit().putBoolean("KEY_USE_LIST_VIEW", useListView).apply();

        if(useListView) {
            // List mode uses a vertical linear layout; grid mode uses a three-column grid.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            itemsRecycler.setLayoutManager(layoutManager);
        }
        else {
            itemsRecycler.setLayoutManager(new GridLayoutManager(AlbumPickerActivity.this, 3));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lib_common_menu_pick_image, menu);

        boolean rtn = super.onCreateOptionsMenu(menu);

        // Items with an action view get ToolbarMenuClickListener, because a custom action view
        // takes the tap itself and does not reach onOptionsItemSelected.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            View view = item.getActionView();
            if(view != null) {
                view.setOnClickListener(new ToolbarMenuClickListener(this, item));
            }
        }

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // If the search item has no action view, the method returns before any search listeners
        // are wired.
        searchView = (HackSearchView) menu.findItem(R.id.menu_search).getActionView();
        HackSearchView searchView = this.searchView;
        if (searchView == null) {
            return rtn;
        }
        // Search configuration comes from the searchable info registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        this.searchView.setOnClearTextButtonListener(new SearchCloseListener(this));
        // Every text change reruns startSearch, so clearing the query restores the root folder.
        // Submit also clears focus and returns true to mark the query handled.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                AlbumPickerActivity.startSearch(AlbumPickerActivity.this, query);
                AlbumPickerActivity.this.searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                AlbumPickerActivity.startSearch(AlbumPickerActivity.this, query);
                return false;
            }
        });

        return rtn;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pickResultHandler.handleResult(requestCode, resultCode, data);
    }

    public ResultHandler pickResultHandler = null;
    @Override
    public void onFilePickResult(boolean confirmed, boolean isMedia, List<Uri> uriList) {
        if(confirmed && null != uriList && uriList.size() > 0){
            returnSelectedFiles(uriList);
        }
        else{
            cancelPick();
        }
    }

    @Override
    public void onBackPressed() {
        if(foldersPanel.getVisibility() == View.VISIBLE) {
            hideFolderPanel();
        }
        else {
            cancelPick();
        }
    }

    /**
     * The adapter of the selected strip.
     */
    public abstract class ItemAdapter extends MultiTypeRecyclerAdapter<ImageItem> {
        /**
         * Exposes the outer activity to listeners that are handed the adapter, such as
         * DeselectItemClickListener.
         */
        public final AlbumPickerActivity activity = AlbumPickerActivity.this;
    }

    /**
     * The album list of the folder panel; covers are loaded at imageSize.
     */
    public class FolderAdapter extends AlbumFolderAdapter<AlbumItem> {
        public final AlbumPickerActivity activity = AlbumPickerActivity.this;
        /**
         * Size at which folder covers are decoded; onCreate passes the folder item dimension.
         */
        public final ImageLoader.ImageSize imageSize;

        public FolderAdapter(ImageLoader.ImageSize imageSize) {
            super(AlbumPickerActivity.this, R.layout.lib_common_activity_pick_folder_item);
            this.imageSize = imageSize;
        }
    }

    public class ImageAdapter extends MultiTypeRecyclerAdapter<ImageItem> {
        public final AlbumPickerActivity activity = AlbumPickerActivity.this;

        /**
         * Decode size for row thumbnails; both item adapters get the folder item size from
         * onCreate.
         */
        public ImageLoader.ImageSize thumbSize = null;

        public ImageAdapter(ImageLoader.ImageSize thumbSize) {
            this.thumbSize = thumbSize;
        }

        /**
         * Binds one grid or list row: thumbnail, selection cover and checkbox, name, the URI when
         * the layout has a path view, and an info line. Video or audio metadata that has not
         * loaded yet is fetched in the background.
         */
        @Override
        public void bindItem(ItemViewHolder viewHolder, ViewTyped item, int position, int viewType) {
            ImageItem imageItem = (ImageItem) item;
            ImageView imageView = (ImageView) viewHolder.findView(R.id.iv_image);
            CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.cb_selected);
            View coverView = viewHolder.findView(R.id.v_cover);
            TextView pathTextView = (TextView) viewHolder.findView(R.id.tv_path);
            IconTextView iconView = (IconTextView) viewHolder.findView(R.id.itv_icon);

            // The image view's hash code keys background loads to this view, so a recycled view
            // can be matched with its latest request.
            long viewKey = imageView.hashCode();

            ImageLoader.displayUri(getAppTyped(), imageItem.uri, imageView, thumbSize);
            List<ImageItem> selectedImageList = selectedAdapter.items;
            coverView.setVisibility(selectedImageList.contains(imageItem) ? View.VISIBLE : View.GONE);
            viewHolder.setText(R.id.tv_name, imageItem.displayName);
            if(null != pathTextView) {
                pathTextView.setText(imageItem.uri.toString());
            }
            // infos collects dimensions and duration by media type and always ends with the
            // formatted size. For example, a 1920 by 1080 image begins with 1920x1080 followed by
            // two spaces.
            StringBuffer infos = new StringBuffer();
            // setChecked runs only after this item's listener is attached, so any change callback
            // it triggers refers to this row's item, not the one the recycled view showed before.
            checkBox.setOnCheckedChangeListener(new ItemCheckChangedListener(this, imageItem));
            checkBox.setChecked(selectedImageList.contains(imageItem));

            //如果是图片，展示原图
            if(imageItem.mediaType == 2) {
                // Images show their own URI and hide the type icon.
                ImageLoader.displayUri(getAppTyped(), imageItem.uri, imageView, thumbSize);
                iconView.setVisibility(View.GONE);
                infos.append(imageItem.width);
                infos.append("x");
                infos.append(imageItem.height);
                infos.append("  ");
            }
            else if(imageItem.mediaType == 4) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setText(R.string.ion_md_film);
                // For video and audio, metadataLoaded marks metadata as already loaded; otherwise a
                // background task is queued with a fresh request id so stale results for a reused
                // view can be told apart.
                if(imageItem.metadataLoaded) {
                    if(imageItem.thumbnailUri != null) {
                        ImageLoader.displayUri(getAppTyped(), imageItem.thumbnailUri, imageView, thumbSize);
                    }
                    infos.append(imageItem.width);
                    infos.append("x");
                    infos.append(imageItem.height);
                    infos.append("  ");
                    infos.append(imageItem.formatDuration());
                    infos.append("  ");
                }
                else {
                    // Until the metadata loads, the info line holds only the size; a later bind
                    // after loading adds dimensions and duration.
                    int requestId = ImageLoader.nextRequestId();
                    Runnable runnable = new ThumbnailLoadRunnable(this, imageItem, viewHolder, position, viewKey, requestId);
                    ImageLoader.submitTask(runnable, viewKey, requestId);
                }
            }
            else if(imageItem.mediaType == 3) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setText(R.string.ion_ios_musical_notes);
                if(imageItem.metadataLoaded) {
                    if(imageItem.thumbnailUri != null) {
                        ImageLoader.displayUri(getAppTyped(), imageItem.thumbnailUri, imageView, thumbSize);
                    }
                    infos.append(imageItem.formatDuration());
                    infos.append("  ");
                }
                else {
                    int requestId = ImageLoader.nextRequestId();
                    Runnable runnable = new ThumbnailLoadRunnable(this, imageItem, viewHolder, position, viewKey, requestId);
                    ImageLoader.submitTask(runnable, viewKey, requestId);
                }
            }
            else{
                // Any other media type shows a document icon and only the size.
                iconView.setVisibility(View.VISIBLE);
                iconView.setText(R.string.ion_ios_document);
            }
            infos.append(FileUtils.formatSize(imageItem.size));
            viewHolder.setText(R.id.tv_info, infos.toString());

            // A tap on the row opens the preview through ItemPreviewClickListener, which receives
            // the holder, the bound position and the item.
            viewHolder.itemView.setOnClickListener(new ItemPreviewClickListener(this, viewHolder, position, imageItem));
        }
    }
}
