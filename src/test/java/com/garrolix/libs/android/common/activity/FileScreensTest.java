/*
 * Robolectric tests for the file library, image viewer and web page screens. Each test works on a
 * "games" folder under the app's files dir that setUp seeds with four small files. The library
 * tests open FileLibraryActivity on that folder through open(). They then tap, select, toggle
 * views, import and delete, and check the adapters, the preferences and the files on disk. The
 * await and laidOutWidth helpers are public static and are reused by other test classes: await
 * polls a condition while idling the main looper, and laidOutWidth measures a row at phone width.
 */
package com.garrolix.libs.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filebrowser.BitmapUtils;
import app.kit.game.cocos.AppConfig;
import app.model.MediaFile;

import com.alibaba.fastjson.JSON;
import com.garrolix.arithmetic.android.R;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Seeded files persist in the files dir between tests, and setUp rewrites them each time, so every
 * test starts with at least these four names.
 */
@RunWith(RobolectricTestRunner.class)
public class FileScreensTest {
    private AppConfig app;
    private File root;

    @Before
    public void setUp() throws Exception {
        app = AppConfig.instance;
        root = new File(app.getFilesDir(), "games");
        root.mkdirs();
        // Each file's content is its own name, so a later read of score.txt yielding "score.txt"
        // proves the file was not overwritten.
        for (String name : new String[]{"score.txt", "song.mp3", "clip.mp4", "level.pdf"}) {
            Files.write(new File(root, name).toPath(), name.getBytes());
        }
    }

    /**
     * Checks the condition before the first idle, so an already-true condition returns at once.
     * Otherwise it idles the main looper and sleeps 20 ms per round, and fails with "timed out"
     * once 15 seconds pass.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The width that a view of the row gets when the row is laid out across a phone screen. */
    public static int laidOutWidth(View row, int id) {
        // The width spec is exactly 1080 pixels and the height is unspecified, so the row takes
        // its natural height.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The row is laid out at its measured size so child widths are final before one is read.
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        // A result of 0 means the view got no room in the row.
        return row.findViewById(id).getWidth();
    }

    private FileLibraryActivity open(Intent extras) throws Exception {
        // ROOT_PATH is added to the caller's intent itself, then the screen scans that folder.
        Intent intent = extras.putExtra("ROOT_PATH", root.getAbsolutePath());
        FileLibraryActivity library = Robolectric.buildActivity(FileLibraryActivity.class, intent).setup().get();
        // The scan runs asynchronously; the screen is ready once the refresh indicator stops.
        await(() -> !library.refreshLayout.isRefreshing());
        return library;
    }

    private static MediaFile item(FileLibraryActivity library, int index) {
        // The grid adapter's items are cast to MediaFile, so this assumes the list holds only
        // MediaFile entries.
        return (MediaFile) library.gridAdapter.items.get(index);
    }

    /**
     * Returns the type of the first file with that exact name, or -1 when none matches.
     */
    private static int typeOf(List<MediaFile> files, String name) {
        for (MediaFile f : files) {
            if (f.file.getName().equals(name)) {
                return f.getFileType();
            }
        }
        return -1;
    }

    @Test
    public void libraryListsTheFolderWithTypesAndKeepsItsViewType() throws Exception {
        // A real 240x160 PNG, so the library can read its dimensions for the info line checked
        // below.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(240, 160, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new File(root, "photo.png"));
        FileLibraryActivity library = open(new Intent());
        List<MediaFile> files = library.gridAdapter.items;
        // Five entries: the four seeded files plus photo.png.
        assertEquals(5, files.size());
        // The expected type codes are 1 for the pdf, 2 for the image, 3 for audio and 4 for video;
        // score.txt's type is not checked.
        assertEquals(2, typeOf(files, "photo.png"));
        assertEquals(3, typeOf(files, "song.mp3"));
        assertEquals(4, typeOf(files, "clip.mp4"));
        assertEquals(1, typeOf(files, "level.pdf"));
        assertEquals(View.GONE, library.emptyView.getVisibility());

        // The stored view type is read first because it persists between tests; the checks hold
        // for either starting value.
        boolean list = BitmapUtils.getDefaultPreferences(app).getBoolean("KEY_USE_LIST_VIEW", false);
        library.viewTypeButton.performClick();
        assertEquals(!list, BitmapUtils.getDefaultPreferences(app).getBoolean("KEY_USE_LIST_VIEW", false));
        // If list view was off before the click, it is now on and the list adapter must be
        // attached, and the reverse.
        assertTrue(library.itemsRecycler.getAdapter() == (list ? library.gridAdapter : library.listAdapter));
        // The holder is created and bound by hand, so the row can be checked without scrolling the
        // recycler.
        RecyclerView.ViewHolder row = library.listAdapter.createViewHolder(library.itemsRecycler, library.listAdapter.getItemViewType(0));
        library.listAdapter.bindViewHolder(row, 0);
        assertTrue(laidOutWidth(row.itemView, R.id.tv_name) > 0);
        // Finding the index with a new MediaFile relies on MediaFile equality by its file.
        library.listAdapter.bindViewHolder(row, files.indexOf(new MediaFile(new File(root, "photo.png"))));
        // For a 240x160 image the info text begins with "240x160" followed by two spaces.
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_info)).getText().toString().startsWith("240x160  "));

        // pull to refresh scans again, and the search box filters by name
        Files.write(new File(root, "extra.txt").toPath(), "x".getBytes());
        // The new extra.txt appears only after a rescan, giving six entries.
        library.onRefresh();
        await(() -> library.gridAdapter.items.size() == 6);
        // The filter text is upper case while the file is score.txt, so the match ignores case;
        // only that one file remains.
        new app.filebrowser.ui.FilterFilesRunnable(library, "SCO").run();
        ShadowLooper.idleMainLooper();
        assertEquals(1, library.gridAdapter.items.size());
        assertEquals("score.txt", item(library, 0).file.getName());
    }

    @Test
    public void anEmptyFolderShowsTheEmptyView() throws Exception {
        // Every seeded file is removed, leaving the folder empty before the screen scans it.
        for (File f : root.listFiles()) {
            f.delete();
        }
        FileLibraryActivity library = open(new Intent());
        assertEquals(View.VISIBLE, library.emptyView.getVisibility());
    }

    @Test
    public void selectionByTapAllAndInvertWithTheMaxCount() throws Exception {
        FileLibraryActivity library = open(new Intent());
        RecyclerView items = library.itemsRecycler;
        // A measure spec of 0 is UNSPECIFIED. The 1000x4000 layout gives the recycler room to
        // create child views for clicking.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 4000);
        // Tapping the first child selects one item.
        items.getChildAt(0).performClick();
        assertEquals(1, library.selectedAdapter.items.size());
        library.selectAllButton.performClick();
        // Select all then covers the four seeded files; it completes asynchronously, hence await.
        await(() -> library.selectedAdapter.items.size() == 4);
        library.reverseButton.performClick();
        // Inverting a full selection leaves nothing selected.
        await(() -> library.selectedAdapter.items.isEmpty());

        FileLibraryActivity capped = open(new Intent().putExtra("KEY_REQUEST_MAX_FILES", 1));
        // With a maximum of 1 the select-all button is hidden.
        assertEquals(View.GONE, capped.selectAllButton.getVisibility());
        capped.selectItem(item(capped, 0));
        // A second pick at the cap is refused, so the count stays 1.
        capped.selectItem(item(capped, 1));
        assertEquals(1, capped.selectedAdapter.items.size());
    }

    @Test
    public void doneReturnsTheSelectionAndDeleteRemovesItAfterConfirm() throws Exception {
        FileLibraryActivity library = open(new Intent());
        library.selectItem(item(library, 0));
        String chosen = library.selectedAdapter.items.get(0).file.getAbsolutePath();
        // Done finishes asynchronously and returns the selection as a JSON file whose path is in
        // KEY_SELECTED_FILES.
        shadowOf(library).clickMenuItem(R.id.menu_done);
        await(library::isFinishing);
        Intent result = shadowOf(library).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        String json = new String(Files.readAllBytes(new File(result.getStringExtra("KEY_SELECTED_FILES")).toPath()));
        // The file must hold exactly the one absolute path that was selected.
        assertEquals(List.of(chosen), JSON.parseArray(json, String.class));

        // KEY_MODE 2 opens the screen in the mode where the delete menu item applies.
        FileLibraryActivity deleting = open(new Intent().putExtra("KEY_MODE", 2));
        deleting.selectItem(item(deleting, 0));
        String doomed = deleting.selectedAdapter.items.get(0).file.getName();
        shadowOf(deleting).clickMenuItem(R.id.menu_delete);
        // Idled so the confirm dialog is showing before its positive button is clicked.
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !new File(root, doomed).exists());
        // Deletion and rescan are asynchronous: first the file disappears, then the grid drops
        // from four entries to three.
        await(() -> deleting.gridAdapter.items.size() == 3);
    }

    @Test
    public void importCopiesIntoTheFolderWithANewNameOnAClash() throws Exception {
        FileLibraryActivity library = open(new Intent());
        // Same name as a seeded file but with different content, to force a name clash on import.
        File outside = new File(app.getCacheDir(), "score.txt");
        Files.write(outside.toPath(), "imported".getBytes());
        Set<Uri> uris = new LinkedHashSet<>(List.of(Uri.fromFile(outside)));
        library.importUris(uris);
        // On the clash the copy is named score_new.txt, with "_new" placed before the extension.
        await(() -> new File(root, "score_new.txt").exists());
        assertEquals("imported", new String(Files.readAllBytes(new File(root, "score_new.txt").toPath())));
        // The existing score.txt keeps its own content; the import did not overwrite it.
        assertEquals("score.txt", new String(Files.readAllBytes(new File(root, "score.txt").toPath())));

        library.importButton.performClick();
        ShadowLooper.idleMainLooper();
        // The import button opens a dialog of import sources.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the system picker is narrowed to the known types of the given extensions
        FileLibraryActivity filtered = open(new Intent().putExtra("KEY_EXTENTIONS", new String[]{"png", " ", "xyz"}));
        // The extension list holds "png", a blank entry and "xyz".
        filtered.importButton.performClick();
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Choosing item 2 in the dialog starts the system picker for a result.
        Intent picker = shadowOf(filtered).getNextStartedActivityForResult().intent;
        // Only "image/png" survives; the blank entry and "xyz", which has no known type, add no
        // MIME type.
        assertEquals(List.of("image/png"), List.of(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
    }

    @Test
    public void imageViewerPagesWithItsTitle() throws Exception {
        File list = new File(app.getCacheDir(), "uris.json");
        // The viewer reads its URI list from a JSON file whose path is passed in the intent.
        Files.write(list.toPath(), JSON.toJSONString(List.of("file:///sdcard/a.png", "file:///sdcard/b.png", "file:///sdcard/c.png")).getBytes());
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent().putExtra("IMAGE_URIS_JSON_FILES", list.getAbsolutePath()).putExtra("SELECTED_INDEX", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        // SELECTED_INDEX is zero-based, while the title is one-based over the total: index 1 of 3
        // shows "2/3".
        assertEquals(1, viewer.imagePager.getCurrentItem());
        assertEquals("2/3", viewer.toolbar.getTitle().toString());
        // Paging to index 2 updates the title to "3/3".
        viewer.imagePager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", viewer.toolbar.getTitle().toString());

        ImageViewerActivity first = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent().putExtra("IMAGE_URIS_JSON_FILES", list.getAbsolutePath())).setup().get();
        ShadowLooper.idleMainLooper();
        // Without SELECTED_INDEX the viewer starts at index 0, shown as "1/3".
        assertEquals("1/3", first.toolbar.getTitle().toString());
    }

    @Test
    public void webViewLoadsThePageAndBackGoesBackInHistory() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("KEY_URL", "http://127.0.0.1/terms").putExtra("KEY_TITLE", "Terms")).setup().get();
        // The URL passed as KEY_URL is loaded on create, and the title appears in tv_title.
        assertEquals("http://127.0.0.1/terms", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Terms", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The progress bar is visible right after the load starts.
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        shadowOf(page.webView).setCanGoBack(true);
        // While the web view can go back, back moves in history and the screen stays open.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        shadowOf(page.webView).setCanGoBack(false);
        // With no history left, back finishes the screen.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
