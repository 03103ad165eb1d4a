/*
 * Drives the file browser screen over the real data folder, the Cast path with its built-in HTTP
 * file server, and the move of old pictures into the data folder, all under Robolectric. Each test
 * writes files with dataFile, launches DirectoryActivity, taps views and reads the list back
 * through names and row. The DownloadRegistry singleton's file name is shared with the screens:
 * setUp empties it, and a non-empty name marks that file as being downloaded, so deletion refuses
 * it. Views that change through posted work are checked only after the main looper has been idled.
 */
package com.bravero.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.storage.DownloadRegistry;
import app.storage.FileUtils;

import com.bravero.android.expandedcontrols.ExpandedControlsActivity;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import testing.Waiting;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The registry outlives each test, so a name left by an earlier test would block deletion
        // of that file here.
        DownloadRegistry.Companion.getInstance().setFileName("");
    }

    /**
     * Writes size bytes cycling through a to z, so 26 bytes read back as the alphabet in the
     * file-server checks. It pins the modification time so the date sort has a fixed order.
     */
    private static File dataFile(String name, int size, long modified) throws IOException {
        File file = new File(FileUtils.getDataFolder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < size; i++) out.write('a' + i % 26);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * File names in the adapter's current order, which is what every sort assertion compares.
     */
    private static String[] names(ListView list) {
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) names[i] = ((DirectoryActivity.FileItem) list.getAdapter().getItem(i)).fileName;
        return names;
    }

    /**
     * ListView makes child views only after measure and layout. A 480 by 1600 box leaves room for
     * every row these tests create, so a child index equals the adapter position.
     */
    private static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    @Test
    public void browsesSortsSelectsAndDeletes() throws Exception {
        // By modification time b is oldest and a newest, so the opening order a, c, b is newest
        // first.
        dataFile("b-notes.txt", 100, 1_000_000_000_000L);
        dataFile("a-movie.mp4", 2048, 1_300_000_000_000L);
        dataFile("c-paper.pdf", 300, 1_200_000_000_000L);
        DirectoryActivity activity = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lstFiles);
        assertArrayEquals(new String[]{"a-movie.mp4", "c-paper.pdf", "b-notes.txt"}, names(list));
        String info = ((TextView) activity.findViewById(R.id.tv_file_info)).getText().toString();
        // The summary line holds the file count and the total size, 100 + 2048 + 300 = 2448 bytes,
        // formatted as formatSize does.
        assertTrue(info, info.contains("3개") && info.contains(DirectoryActivity.formatSize(2448)));
        // Row 2 is b-notes.txt, whose 100 bytes show without a larger unit.
        assertEquals("100 B", ((TextView) row(list, 2).findViewById(R.id.txtFileSize)).getText().toString());

        View byName = activity.findViewById(R.id.btn_sort_name);
        // Each sort button toggles: the first tap on name sorts a to z, and the second reverses
        // it.
        byName.performClick();
        assertArrayEquals(new String[]{"a-movie.mp4", "b-notes.txt", "c-paper.pdf"}, names(list));
        byName.performClick();
        assertArrayEquals(new String[]{"c-paper.pdf", "b-notes.txt", "a-movie.mp4"}, names(list));
        View byDate = activity.findViewById(R.id.btn_sort_date);
        // Switching to date starts newest first again, and a second tap turns it oldest first.
        byDate.performClick();
        assertArrayEquals(new String[]{"a-movie.mp4", "c-paper.pdf", "b-notes.txt"}, names(list));
        byDate.performClick();
        assertArrayEquals(new String[]{"b-notes.txt", "c-paper.pdf", "a-movie.mp4"}, names(list));

        activity.findViewById(R.id.float_btn_sort_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 of the popup is the name sort. It comes back ascending even though the last
        // button tap left the list sorted by date.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        assertArrayEquals(new String[]{"a-movie.mp4", "b-notes.txt", "c-paper.pdf"}, names(list));
        // the popup marks the current sort
        activity.findViewById(R.id.float_btn_sort_menu).performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        // Only the item of the sort now in force carries an icon.
        assertNull(popup.getMenu().getItem(0).getIcon());
        assertNotNull(popup.getMenu().getItem(1).getIcon());

        // selection mode: the file being downloaded is refused, the others go
        DownloadRegistry.Companion.getInstance().setFileName("a-movie.mp4");
        // With a-movie.mp4 registered as downloading, select all and delete drop the other two
        // files but keep it and show the refusal toast.
        activity.findViewById(R.id.btn_delete_menu_call).performClick();
        // Entering selection mode shows the delete bar through posted work, hence the idle before
        // its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_btn_menu).getVisibility());
        activity.findViewById(R.id.btn_select_all).performClick();
        activity.findViewById(R.id.btn_selected_delete).performClick();
        assertEquals(activity.getString(R.string.toast_msg_downloading_file_delete), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"a-movie.mp4"}, names(list));

        // only the checked file is deleted
        DownloadRegistry.Companion.getInstance().setFileName("");
        // d-keep.txt is written behind the screen's back, so the list shows it only after the
        // deletion below reloads it.
        dataFile("d-keep.txt", 10, 1_100_000_000_000L);
        activity.findViewById(R.id.btn_delete_menu_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "select all" is still on from the first round, so this tap clears the selection
        activity.findViewById(R.id.btn_select_all).performClick();
        // Nothing new is listed yet, so row 0, whose checkbox is tapped next, is still
        // a-movie.mp4.
        assertArrayEquals(new String[]{"a-movie.mp4"}, names(list));
        ((CheckBox) row(list, 0).findViewById(R.id.cb_download_item)).performClick();
        activity.findViewById(R.id.btn_selected_delete).performClick();
        // Only the checked file went. The reload now lists d-keep.txt, which is still on disk.
        assertArrayEquals(new String[]{"d-keep.txt"}, names(list));
        assertTrue(new File(FileUtils.getDataFolder(), "d-keep.txt").exists());

        activity.findViewById(R.id.btn_delete_menu_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The close item leaves selection mode: the delete bar turns invisible and the button that
        // opened it comes back.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.directory_activity_close_menu));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete_btn_menu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_delete_menu_call).getVisibility());

        // a tap opens the file through the file provider
        Uri uri = Uri.parse("content://com.bravero.android.fileprovider/bravero/data/d-keep.txt");
        // The ACTION_VIEW intent for the provider URI is given a matching activity, so the tap
        // below has a viewer to start. The URI puts the data folder's files under the provider
        // authority.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.viewer";
        viewer.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setData(uri), viewer);
        row(list, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(uri, opened.getData());
        // Reading through the content resolver shows the provider serves the real file's 10 bytes.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(10, in.readAllBytes().length);
        }

        // a file that stays on deletion and that the media store does not list, nor its thumbnail
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // album is a non-empty folder in the data folder, and album.jpg is a non-empty folder
        // where its thumbnail would sit. The media provider registered above answers every query
        // with an empty cursor and deletes nothing.
        File album = new File(FileUtils.getDataFolder(), "album");
        File thumbnail = new File(FileUtils.getImageFolder(), "album.jpg");
        assertTrue(new File(album, "inside").mkdirs() && new File(thumbnail, "inside").mkdirs());
        // A new screen lists album and d-keep.txt. Select all and delete take d-keep.txt, but
        // album stays listed and its thumbnail path is left in place.
        DirectoryActivity again = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        again.findViewById(R.id.btn_delete_menu_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.btn_select_all).performClick();
        again.findViewById(R.id.btn_selected_delete).performClick();
        assertArrayEquals(new String[]{"album"}, names(again.findViewById(R.id.lstFiles)));
        assertTrue(thumbnail.exists());
    }

    @Test
    public void anEmptyFolderClosesTheScreenAndTheToolbarBackToo() throws Exception {
        // Only the folder is asked for. With no files in it, the screen opens the empty-folder
        // dialog.
        FileUtils.getDataFolder();
        DirectoryActivity empty = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(empty.getString(R.string.dialog_msg_directory_empty), shadowOf(dialog).getMessage().toString());
        // Confirming the dialog finishes the screen once the main looper runs the posted work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());

        // a data folder that cannot be listed shows as empty too
        File data = new File(FileUtils.getDataFolder());
        // Swapping the folder for a plain file of the same name makes listing it fail, and the
        // screen treats that as empty. The file is deleted afterwards so the path is free for the
        // next screen.
        assertTrue(data.delete() && data.createNewFile());
        DirectoryActivity unlisted = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        assertEquals(unlisted.getString(R.string.dialog_msg_directory_empty), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertTrue(data.delete());

        DirectoryActivity other = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        android.widget.Toolbar toolbar = other.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which includes its navigation button; the
        // screen must finish from that.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(other.isFinishing());
    }

    /**
     * Opens a connection to the screen's file server on the loopback address, sending Range only
     * when one is given. The request goes out when a response method is first called.
     */
    private static HttpURLConnection get(String path, String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8888" + path).openConnection();
        if (range != null) connection.setRequestProperty("Range", range);
        return connection;
    }

    /**
     * Reads the whole body. HttpURLConnection throws from getInputStream on error statuses, so the
     * error cases below read only getResponseCode.
     */
    private static String body(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void castsAVideoAndServesItsFile() throws Exception {
        dataFile("movie.mp4", 26, 1_000_000_000_000L);
        // A session connected straight to the session manager makes the tap on the video load it
        // on the remote media client instead of opening it locally.
        CastSession session = new CastSession();
        CastContext.getSharedInstance(app).getSessionManager().connect(session);
        // The cast options must name this receiver id and the expanded controller screen.
        assertEquals("CC1AD845", CastContext.getSharedInstance(app).getCastOptions().getReceiverApplicationId());
        assertEquals(ExpandedControlsActivity.class.getName(),
                CastContext.getSharedInstance(app).getCastOptions().getCastMediaOptions().getExpandedControllerActivityClassName());

        DirectoryActivity activity = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lstFiles);
        row(list, 0).performClick();
        MediaLoadRequestData loaded = session.getRemoteMediaClient().loaded;
        String address = activity.getLocalIpAddress();
        // The media URL is the device's local address, port 8888 and the file name. The image URL
        // swaps the extension for .jpg, and the title is the bare file name.
        assertEquals("http://" + address + ":8888/movie.mp4", loaded.mediaInfo.contentId);
        assertEquals(Uri.parse("http://" + address + ":8888/movie.jpg"), loaded.mediaInfo.metadata.images.get(0).url);
        assertEquals("movie.mp4", loaded.mediaInfo.metadata.strings.get("com.google.android.gms.cast.metadata.TITLE"));
        // Once the remote client reports playing, the screen opens the expanded controls.
        session.getRemoteMediaClient().reportPlaying();
        assertNotNull(StartupTest.nextStarted(activity, ExpandedControlsActivity.class));

        // the built-in file server, reached on 127.0.0.1 only
        assertEquals("abcdefghijklmnopqrstuvwxyz", body(get("/movie.mp4", null)));
        // Ranges are inclusive: bytes=2-5 covers offsets 2 to 5 of the 26-byte file, four letters.
        // The reply is 206 with a Content-Range naming the span and the total.
        HttpURLConnection part = get("/movie.mp4", "bytes=2-5");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 2-5/26", part.getHeaderField("Content-Range"));
        assertEquals("cdef", body(part));
        // An open end runs to the last byte, so 22- gives offsets 22 to 25, "wxyz". The suffix -3
        // gives the final three bytes.
        assertEquals("wxyz", body(get("/movie.mp4", "bytes=22-")));
        assertEquals("xyz", body(get("/movie.mp4", "bytes=-3")));
        // A start past the 26-byte length answers 416.
        assertEquals(416, get("/movie.mp4", "bytes=40-").getResponseCode());
        // A path that climbs out with .. is answered 404 rather than served.
        assertEquals(404, get("/../movie.mp4", null).getResponseCode());
    }

    @Test
    public void picturesOfTheOldFolderMoveIntoTheDataFolder() throws Exception {
        // The app-private Pictures folder, holding one 64-byte jpg, is the old folder the move
        // starts from.
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "old.jpg"))) {
            out.write(new byte[64]);
        }
        // With both media permissions granted, launching MainActivity shows the move question.
        // Other dialogs may be up too, so the question is picked out by its message.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity main = MainTestSupport.launchMain(new Intent());
        AlertDialog ask = null;
        for (android.app.Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && main.getString(R.string.msg_box_file_move_msg).equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                ask = (AlertDialog) dialog;
            }
        }
        assertNotNull(ask);
        // Accepting starts DirectoryFileMoveActivity.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(StartupTest.nextStarted(main, DirectoryFileMoveActivity.class));

        ActivityController<DirectoryFileMoveActivity> move = Robolectric.buildActivity(DirectoryFileMoveActivity.class).setup();
        Button ok = move.get().findViewById(R.id.btn_file_move_ok);
        ListView moved = move.get().findViewById(R.id.list_move_file_new);
        // The move runs off the main thread. The wait ends when the OK button shows its done text
        // and one moved file is listed.
        Waiting.until("the sync", 5000, () -> "동기화 완료".equals(ok.getText().toString()) && moved.getAdapter().getCount() == 1);
        assertTrue(new File(FileUtils.getDataFolder(), "old.jpg").exists());
        // The picture is moved, not copied: the old path is gone.
        assertFalse(new File(pictures, "old.jpg").exists());
        // a paused screen stops looking
        move.pause();
        // A file added after pause must not reach the list, even after 1.5 s of waiting and an
        // idled looper.
        new FileOutputStream(new File(FileUtils.getDataFolder(), "later.jpg")).close();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, moved.getAdapter().getCount());
        // OK finishes the move screen.
        ok.performClick();
        assertTrue(move.get().isFinishing());
    }
}
