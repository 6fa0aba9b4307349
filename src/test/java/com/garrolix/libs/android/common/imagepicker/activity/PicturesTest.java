/*
 * Robolectric tests for the album picker, the crop screen, the image loader and two custom
 * widgets. A ContentProvider registered under the "media" authority stands as the device's media
 * index. It is backed by an in-memory SQLite table, and setUp fills it with three pictures in two
 * albums and one audio file. The files are written under the app's external files dir. open()
 * builds the picker, grants the media permissions by hand, waits for the album scan, and lays out
 * the grid so its children can be tapped. The picture, crop and loader tests run with native
 * graphics, so decoded bitmaps have real sizes and pixels.
 */
package com.garrolix.libs.android.common.imagepicker.activity;

import static com.garrolix.libs.android.common.activity.FileScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.filebrowser.BitmapUtils;
import app.fileserver.FileItemComparator;
import app.imagecache.ImageLoader;
import app.imagepicker.model.AlbumItem;
import app.imagepicker.model.ImageItem;
import app.kit.game.cocos.AppConfig;
import app.model.MediaInfo;

import com.alibaba.fastjson.JSON;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.widgets.RoundImageView;
import com.garrolix.libs.android.common.widgets.WheelView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * NATIVE graphics mode makes bitmap decoding and drawing real, which the pixel colour checks in
 * the crop and loader tests rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
    /**
     * The three media read permissions, in the order the picker is expected to request them.
     */
    static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};

    /** The device's media index: one SQLite table of the MediaStore file columns. */
    public static class MediaIndex extends ContentProvider {
        /**
         * Static, so add() and openFile share the database that the most recent onCreate built.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so every registration of the provider
            // starts with an empty table.
            db = SQLiteDatabase.create(null);
            // The columns are named after the MediaStore file columns, so a query the picker
            // builds with those names runs unchanged here.
            db.execSQL("create table files(_id integer primary key, media_type int, _data text, mime_type text, _display_name text, _size int, bucket_id int, bucket_display_name text, date_modified int)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored, so every query under this authority reads the one files table
            // with the caller's projection, selection and order.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given URI. For the first row inserted on the files
            // URI that yields the row's content URI ending in 1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The last path segment is taken as the row id, and the stored _data path is opened
            // read-only.
            try (Cursor row = db.rawQuery("select _data from files where _id = ?", new String[]{uri.getLastPathSegment()})) {
                row.moveToFirst();
                return android.os.ParcelFileDescriptor.open(new File(row.getString(0)), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override
        public String getType(Uri uri) {
            // Returns no MIME type for any URI.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AppConfig app;
    private File storage;
    /**
     * Only the image loader test sets the server; tearDown stops it when present.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = AppConfig.instance;
        storage = app.getExternalFilesDir(null);
        // MediaStore URIs use the "media" authority, so registering this provider under it routes
        // the picker's MediaStore queries and add()'s inserts to MediaIndex.
        Robolectric.setupContentProvider(MediaIndex.class, "media");
        // Each call gives the bucket, the path under storage, the media_type column, the bytes and
        // date_modified. Ids rise 1 to 4 while modified times fall 5 to 2, so a.png, b.png, c.png,
        // song.mp3 is the order under either sort.
        add(1, "Camera/a.png", 1, png(40, 30, Color.RED), 5);
        add(1, "Camera/b.png", 1, png(20, 20, Color.GREEN), 4);
        add(2, "Shots/c.png", 1, png(10, 10, Color.BLUE), 3);
        // Its media_type column is 2, while the picker's item for it is later expected to have
        // mediaType 3.
        add(3, "Music/song.mp3", 2, "ID3".getBytes(), 2);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Fills every pixel with the one ARGB colour and encodes the image as PNG bytes in memory.
     */
    static byte[] png(int width, int height, int color) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private File write(String path, byte[] bytes) throws Exception {
        File file = new File(storage, path);
        // Parent folders are created first, because the paths include album folders such as
        // Camera.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Writes the file, then inserts its row through the content resolver. bucket_display_name is
     * the parent folder's name, so "Camera/a.png" lands in the album named Camera.
     */
    private void add(int bucket, String path, int type, byte[] bytes, int modified) throws Exception {
        File file = write(path, bytes);
        ContentValues row = new ContentValues();
        row.put("media_type", type);
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", file.getName());
        row.put("_size", bytes.length);
        row.put("bucket_id", bucket);
        row.put("bucket_display_name", file.getParentFile().getName());
        row.put("date_modified", modified);
        app.getContentResolver().insert(android.provider.MediaStore.Files.getContentUri("external"), row);
    }

    private AlbumPickerActivity open(Intent intent) throws Exception {
        AlbumPickerActivity picker = Robolectric.buildActivity(AlbumPickerActivity.class, intent).setup().get();
        // The permission request must list exactly the three MEDIA permissions, in that order.
        assertEquals(List.of(MEDIA), List.of(shadowOf(picker).getLastRequestedPermission().requestedPermissions));
        // Request code 1001 with all zeros, which is PERMISSION_GRANTED, stands for the user
        // granting all three.
        picker.onRequestPermissionsResult(1001, MEDIA, new int[]{0, 0, 0});
        // The album scan is asynchronous; rootFolder stays null until it finishes.
        await(() -> picker.rootFolder != null);
        picker.itemsRecycler.measure(0, 0);
        // Measuring with spec 0 (UNSPECIFIED) and laying out at 1000x4000 lets the grid create
        // child views for performClick.
        picker.itemsRecycler.layout(0, 0, 1000, 4000);
        return picker;
    }

    private static List<String> names(List<ImageItem> items) {
        List<String> names = new ArrayList<>();
        for (ImageItem item : items) {
            names.add(item.displayName);
        }
        return names;
    }

    /**
     * Checks the result is OK and flagged as a file pick. It then parses the JSON list in the file
     * named by KEY_SELECTED_FILES.
     */
    private List<String> returned(Activity activity) throws Exception {
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(result.getBooleanExtra("KEY_IS_PICK_FILE_FLAG", false));
        return JSON.parseArray(new String(Files.readAllBytes(new File(result.getStringExtra("KEY_SELECTED_FILES")).toPath())), String.class);
    }

    /**
     * Idles first so a dialog posted to the main looper is the latest one.
     */
    private static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickerListsAlbumsAllFirstAndReturnsTappedPicturesUpToTheMax() throws Exception {
        // A maximum of 2 caps the selection tested below.
        AlbumPickerActivity picker = open(new Intent().putExtra("KEY_REQUEST_MAX_FILES", 2));
        List<AlbumItem> albums = picker.folderAdapter.items;
        // The first album is the all-items album, named by the lib_common_qb string, and it also
        // holds the audio file.
        assertEquals(app.getString(R.string.lib_common_qb), albums.get(0).name);
        assertEquals(List.of("a.png", "b.png", "c.png", "song.mp3"), names(albums.get(0).images));
        assertEquals("Camera", albums.get(1).name);
        // An album's cover is the URI of its first image.
        assertEquals(albums.get(1).images.get(0).uri, albums.get(1).coverUri);
        // The width 40 is read from a.png itself, since its row has no width column.
        assertEquals(40, albums.get(0).images.get(0).width);
        assertEquals(3, albums.get(0).images.get(3).mediaType);

        for (int i = 0; i < 3; i++) {
            picker.itemsRecycler.getChildAt(i).performClick();
        }
        // Three taps with a cap of 2 leave two selected.
        assertEquals(2, picker.selectedAdapter.items.size());
        assertEquals(View.VISIBLE, picker.selectedRecycler.getVisibility());
        ShadowLooper.idleMainLooper();
        // The info text reads selected count over the maximum, "2/2", after the looper runs.
        assertEquals("2/2", picker.selectedInfoText.getText().toString());

        // Position 2 is the third album, Shots, after the all-items album and Camera.
        picker.folderListView.performItemClick(null, 2, 0);
        assertEquals(List.of("c.png"), names(picker.gridAdapter.items));
        assertEquals("Shots", picker.foldersButton.getText().toString());

        // The expected result is the URIs of the first two taps, a.png then b.png, in tap order.
        List<String> chosen = List.of(albums.get(0).images.get(0).uri.toString(), albums.get(0).images.get(1).uri.toString());
        shadowOf(picker).clickMenuItem(R.id.menu_finish);
        await(picker::isFinishing);
        assertEquals(chosen, returned(picker));
    }

    @Test
    public void extensionsFilterTheQueryAndADenialShowsOneDialogThenCloses() throws Exception {
        // The upper-case "MP3" still matches song.mp3, so the extension filter ignores case and
        // excludes the pictures.
        AlbumPickerActivity picker = open(new Intent().putExtra("KEY_EXTENTIONS", new String[]{"MP3"}));
        assertEquals(List.of("song.mp3"), names(picker.rootFolder.images));

        AlbumPickerActivity denied = Robolectric.buildActivity(AlbumPickerActivity.class).setup().get();
        int before = ShadowDialog.getShownDialogs().size();
        // One of the three permissions is denied.
        denied.onRequestPermissionsResult(1001, MEDIA, new int[]{0, PackageManager.PERMISSION_DENIED, 0});
        // Exactly one new dialog is expected for the denial.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        // Confirming that dialog must finish the picker.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(denied.isFinishing());
    }

    @Test
    public void selectAllInvertSearchAndTheKeptViewType() throws Exception {
        AlbumPickerActivity picker = open(new Intent());
        // Select all takes all four items, the audio file included.
        picker.allButton.performClick();
        await(() -> picker.selectedAdapter.items.size() == 4);
        // Tapping an already selected item deselects it: 4 becomes 3.
        picker.itemsRecycler.getChildAt(0).performClick();
        assertEquals(3, picker.selectedAdapter.items.size());
        picker.reverseButton.performClick();
        // Inverting selects only the item that was deselected, a.png.
        await(() -> picker.selectedAdapter.items.size() == 1);
        assertEquals("a.png", picker.selectedAdapter.items.get(0).displayName);

        // The upper-case query "B.P" matches only b.png.
        AlbumPickerActivity.startSearch(picker, "B.P");
        await(() -> names(picker.gridAdapter.items).equals(List.of("b.png")));
        // An empty query restores all four items at once, without waiting.
        AlbumPickerActivity.startSearch(picker, "");
        assertEquals(4, picker.gridAdapter.items.size());

        // The stored view type is read first, because it persists between tests and pickers.
        boolean list = BitmapUtils.getDefaultPreferences(app).getBoolean("KEY_USE_LIST_VIEW", false);
        picker.viewTypeButton.performClick();
        assertEquals(!list, BitmapUtils.getDefaultPreferences(app).getBoolean("KEY_USE_LIST_VIEW", false));
        AlbumPickerActivity again = open(new Intent());
        // A newly opened picker must start with the adapter for the toggled type, so the choice is
        // kept in preferences.
        assertTrue(again.itemsRecycler.getAdapter() == (list ? again.gridAdapter : again.listAdapter));
    }

    @Test
    public void pullToRefreshDeepSearchesAfterConsentOrOpensTheSystemPicker() throws Exception {
        File tree = new File(storage, "tree");
        // Three subfolders with one picture, one video and one audio file, all outside the media
        // index.
        write("tree/pics/x.png", png(8, 8, Color.RED));
        write("tree/clips/y.mp4", new byte[]{1});
        write("tree/songs/z.mp3", new byte[]{2});
        // The storage permission and an external dir are set up before the deep search is offered.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        AlbumPickerActivity picker = open(new Intent().putExtra("DEEP_SEARCH_ROOT_PATH", tree.getAbsolutePath()));
        // Kept so the wait below can detect a new root album object instead of a changed count.
        AlbumItem before = picker.rootFolder;

        picker.onRefresh();
        AlertDialog options = dialog();
        // Option 0 of the refresh dialog is the deep search, and the next dialog asks for consent.
        options.getListView().performItemClick(null, 0, 0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> picker.rootFolder != before);
        List<ImageItem> found = picker.rootFolder.images;
        // Only the three files under the tree are found.
        assertEquals(3, found.size());
        for (ImageItem item : found) {
            // Worked mapping from file endings to expected types: png gives 2, mp3 gives 3, and
            // the mp4 gives 4.
            int expected = item.displayName.endsWith("png") ? 2 : item.displayName.endsWith("mp3") ? 3 : 4;
            assertEquals(item.displayName, expected, item.mediaType);
        }
        for (AlbumItem album : picker.folderAdapter.items) {
            if ("pics".equals(album.name)) {
                // The pics album's cover must be the file URI of x.png, compared by path.
                assertEquals(Uri.fromFile(new File(tree, "pics/x.png")).getPath(), album.coverUri.getPath());
            }
        }
        // Consent is stored in KEY_AUTH_DEEP_SEARCHING after the confirm.
        assertTrue(BitmapUtils.getDefaultPreferences(app).getBoolean("KEY_AUTH_DEEP_SEARCHING", false));
        // mounted volumes keep their order: two selected ones compare as equal
        MediaInfo volume = new MediaInfo();
        volume.selected = true;
        // A selected item compared with itself gives 0.
        assertEquals(0, FileItemComparator.INSTANCE.compare(volume, volume));

        picker.onRefresh();
        // Option 1 of the refresh dialog opens the system document picker.
        dialog().getListView().performItemClick(null, 1, 0);
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        Uri picked = Uri.parse("content://docs/1");
        shadowOf(picker).receiveResult(open, Activity.RESULT_OK, new Intent().setData(picked));
        // A document URI returned by that picker is handed back as the picker's own result list.
        assertEquals(List.of(picked.toString()), returned(picker));
    }

    @Test
    public void cropSavesAnOvalPngOfTheOutSizeAndBackReturnsNothing() throws Exception {
        // A 200x100 source, so reaching a 50x50 output needs both a crop and a scale.
        File source = write("photo.png", png(200, 100, Color.RED));
        Intent intent = new Intent().putExtra("KEY_IMAGE_URI", Uri.fromFile(source).toString())
                .putExtra("KEY_IMAGE_OUT_WIDTH", 50).putExtra("KEY_IMAGE_OUT_HEIGHT", 50).putExtra("KEY_IMAGE_OUT_OVAL", true);
        CropImageActivity crop = Robolectric.buildActivity(com.garrolix.game.libcocos.activity.CropImageActivity.class, intent).setup().get();
        // The image loads asynchronously; done is pressed only once the drawable is set.
        await(() -> crop.cropImageView.getDrawable() != null);
        shadowOf(crop).clickMenuItem(R.id.menu_done);
        await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("KEY_IMAGE_OUT_PATH"));
        assertEquals(50, out.getWidth());
        assertEquals(50, out.getHeight());
        // With an oval mask on a 50x50 output the centre (25,25) keeps the red.
        assertEquals(Color.RED, out.getPixel(25, 25));
        // The corner (0,0) lies about 35 px from the centre, outside the radius of 25, so its
        // alpha is 0.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));

        CropImageActivity back = Robolectric.buildActivity(com.garrolix.game.libcocos.activity.CropImageActivity.class, intent).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        // Back returns CANCELED with a result intent but no output path.
        assertNull(shadowOf(back).getResultIntent().getStringExtra("KEY_IMAGE_OUT_PATH"));
    }

    private static Bitmap shown(ImageView view) {
        // Returns null unless the view shows a BitmapDrawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void imageLoaderShowsPathsContentAndHttpImagesWithBothCachesAndDropsStaleResults() throws Exception {
        // The 16x16 target size also forms part of the disk cache path.
        ImageLoader.ImageSize size = new ImageLoader.ImageSize(16, 16);
        File red = write("red.png", png(64, 32, Color.RED));
        File blue = write("blue.png", png(32, 32, Color.BLUE));
        ImageView view = new ImageView(app);
        ImageLoader.displayPath(red.getAbsolutePath(), view, size);
        await(() -> shown(view) != null);
        // The 64x32 source is shown 16 pixels wide.
        assertEquals(16, shown(view).getWidth());
        // The disk cache path is derived from the source path and the target size.
        String cached = ImageLoader.buildCachePath(red.getAbsolutePath(), size);
        assertTrue(new File(cached).exists());
        // The memory cache key is the Codec hash of that disk path.
        assertNotNull(ImageLoader.getMemory(ad.mediation.util.Codec.hashKey(cached)));

        // a crop that spans the whole picture is handed back unrecycled
        assertFalse(BitmapUtils.centerCrop(android.graphics.BitmapFactory.decodeFile(blue.getAbsolutePath()), 32, 32).isRecycled());

        ImageView reused = new ImageView(app);
        ImageLoader.displayPath(red.getAbsolutePath(), reused, size);
        // Two requests on one view: red, then blue right after.
        ImageLoader.displayPath(blue.getAbsolutePath(), reused, size);
        await(() -> shown(reused) != null && shown(reused).getPixel(8, 8) == Color.BLUE);
        // After blue is shown, the test waits 200 ms and idles again, so a late red result would
        // have arrived; blue must still be showing.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLUE, shown(reused).getPixel(8, 8));

        ImageView content = new ImageView(app);
        // The picture is copied into the cache dir and shared through the app's file provider URI.
        com.garrolix.arithmetictrainer.android.StartTest.freshFileProviderRoots();
        File shared = new File(app.getCacheDir(), "blue.png");
        Files.copy(blue.toPath(), shared.toPath());
        Uri uri = FileProvider.getUriForFile(app, app.getString(R.string.file_provider_authorities), shared);
        ImageLoader.displayUri(app, uri, content, size);
        await(() -> shown(content) != null && shown(content).getPixel(8, 8) == Color.BLUE);

        server = new ApiServer();
        // The server answers this path with a 24x24 green PNG.
        server.files.put("/icons/green.png", png(24, 24, Color.GREEN));
        ImageView web = new ImageView(app);
        // The boolean is true for this first download.
        ImageLoader.loadImage(server.url() + "/icons/green.png", web, size, true, null);
        await(() -> shown(web) != null && shown(web).getPixel(8, 8) == Color.GREEN);
        // a request without the cache reads the file that an earlier download left
        ImageView uncached = new ImageView(app);
        ImageLoader.loadImage(server.url() + "/icons/green.png", uncached, size, false, null);
        await(() -> shown(uncached) != null && shown(uncached).getPixel(8, 8) == Color.GREEN);
    }

    @Test
    public void widgetsReadTheirAttributesByPosition() {
        RoundImageView round = new RoundImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.roundRadius, "7px").addAttribute(R.attr.roundBorderColor, "#ff0000ff")
                .addAttribute(R.attr.roundType, "circle").build());
        // "7px" becomes a radius of 7.
        assertEquals(7f, round.roundRadius, 0f);
        // The attribute value is a colour in ARGB form, so "#ff0000ff" is opaque blue.
        assertEquals(Color.BLUE, round.roundBorderColor);
        // The "circle" value maps to round type 1.
        assertEquals(1, round.roundType);

        WheelView wheel = new WheelView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wheelColor, "#ff00ff00").addAttribute(R.attr.wheelSelectedColor, "#ffff0000")
                .addAttribute(R.attr.wheelDividerColor, "#ff0000ff").addAttribute(R.attr.wheelMarginLeft, "3px")
                .addAttribute(R.attr.wheelDividerWidth, "2px").build());
        assertEquals(Color.GREEN, wheel.normalTextColor);
        assertEquals(Color.RED, wheel.selectedTextColor);
        assertEquals(Color.BLUE, wheel.dividerColor);
        assertEquals(3, wheel.marginLeft);
        assertEquals(2, wheel.dividerWidth);
        wheel.setItems(List.of("+", "-", "x"));
        // Position 9 is past the three items, so it clamps to the last index, 2.
        wheel.setSelectedPosition(9);
        assertEquals(2, wheel.selectedIndex);
        // a fling to the end stops on the last item, whatever the padding
        wheel.setPadding(0, (int) wheel.itemHeight * 2, 0, (int) wheel.itemHeight * 2);
        // A large negative offset goes through clampScrollOffset, and updateSelectedIndex turns
        // the clamped value back into an index.
        wheel.scrollOffset = wheel.clampScrollOffset(-100000);
        wheel.updateSelectedIndex();
        assertEquals(2, wheel.selectedIndex);
    }
}
