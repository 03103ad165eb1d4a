/*
 * Runs the download screen, the download service and the push services against the local
 * TestBackend, then checks the files, broadcasts, notices and backend log they leave. setUp gives
 * every test a device id, push downloads on, the Wi-Fi-only rule off, a Wi-Fi network and an empty
 * DownloadRegistry name; tests that need otherwise change these first. Item status takes the
 * values the tests name: 1 waiting, 2 downloading and 3 complete. The service works on a timer
 * thread, so tests poll with Waiting.until for its COMPLETE or PAUSE broadcasts before asserting.
 */
package com.bravero.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.storage.AppConfig;
import app.storage.DownloadRegistry;
import app.storage.FeatureChecker;
import app.storage.FileUtils;
import app.storage.SettingsRepository;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testing.TestBackend;
import testing.Waiting;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Application app;
    private SettingsRepository settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new SettingsRepository(app);
        // A device id is in place for every test; the push key post at the end sends it.
        settings.setDeviceId("device-1");
        settings.updateSetting("pushDownload", "1");
        settings.updateSetting("wifiDownload", "0");
        MainTestSupport.network(ConnectivityManager.TYPE_WIFI);
        DownloadRegistry.Companion.getInstance().setFileName("");
    }

    /** Whether the service sent it; the service's timer thread may be adding to the list meanwhile. */
    private boolean broadcast(String action, String uid) {
        try {
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                // Matches the full action, which is the package name, a dot and the short name,
                // and the uid carried in the data extra.
                if ((app.getPackageName() + "." + action).equals(intent.getAction()) && uid.equals(intent.getStringExtra("data"))) return true;
            }
        } catch (java.util.ConcurrentModificationException changing) {
            // looked at again on the next poll
        }
        return false;
    }

    /**
     * Fetches the member's log over HTTP and returns the entry with this uid, or null when there
     * is none; that null is how deletion is checked.
     */
    private static JSONObject logEntry(String member, String uid) throws Exception {
        String log = FeatureChecker.request(AppConfig.INSTANCE.getBaseUrl() + AppConfig.INSTANCE.getDownloadLogUrl() + "userid=" + member + "&userkey=x", "");
        org.json.JSONArray items = new JSONObject(log).getJSONArray("item");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("uid").equals(uid)) return items.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void downloadListQueuesTheFileAndTheServiceCompletesIt() throws Exception {
        // A 300,000-byte file on the backend with a log entry for it; the returned uid names that
        // entry from here on.
        File served = TestBackend.file("clip-whole.mp4", 300_000);
        String uid = TestBackend.get().addToLog("member-whole", "clip-whole.mp4");
        settings.setMemberKey("member-whole");
        // The service is bound before the screen opens, so its queue can be inspected with
        // findItem.
        DownloadService service = MainTestSupport.bindDownloadService();

        // fileNo carries the uid of the entry the screen queues as it opens.
        Intent intent = new Intent(app, DownloadActivity.class).putExtra("fileNo", uid);
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, intent).setup();
        DownloadActivity activity = controller.get();
        assertNull("its own top bar only", activity.getActionBar());
        ListView list = activity.findViewById(R.id.lstDownload);
        // The list is filled from the backend off the main thread, so its count is polled.
        Waiting.until("the list", 5000, () -> list.getAdapter().getCount() == 1);

        DownloadItem item = (DownloadItem) list.getAdapter().getItem(0);
        assertEquals("clip-whole.mp4", item.fileName);
        assertEquals("mp4", item.fileExt);
        assertEquals("N", item.timeComplete);
        assertEquals(uid, item.downloadIndex);
        assertEquals(300_000L, item.totalSize);
        // localfilename is the target path inside the data folder.
        assertEquals(new File(FileUtils.getDataFolder(), "clip-whole.mp4").getPath(), item.json.getString("localfilename"));
        assertTrue(TestBackend.get().startedUids.contains(uid));
        // The item is queued and running, so the service holds it with status 2.
        assertEquals(2, service.findItem(uid).status);

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView title = list.getChildAt(0).findViewById(R.id.txtMovieTitle);
        assertEquals("clip-whole.mp4", title.getText().toString());

        // After COMPLETE the item is 3 and gone from the service, and the local copy matches the
        // served bytes. The backend log also marks the entry complete, the registry name is
        // cleared and a notice ends with the file name.
        Waiting.until("COMPLETE", 15000, () -> broadcast("COMPLETE", uid));
        assertEquals(3, item.status);
        assertNull(service.findItem(uid));
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(item.getFile().toPath()));
        assertEquals("Y", logEntry("member-whole", uid).getString("time_complete"));
        assertEquals("", DownloadRegistry.Companion.getInstance().getFileName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean noticed = false;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            noticed |= String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith("clip-whole.mp4");
        }
        assertTrue(noticed);

        // complete (3): the row button asks to delete the entry, which goes to the backend and
        // clears the file name the registry holds for it
        DownloadRegistry.Companion.getInstance().setFileName("clip-whole.mp4");
        // The registry name was just set so the delete can be seen clearing it. Layout runs again
        // so the row view exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // For a complete item the row button asks to delete. Confirming removes the backend entry,
        // so logEntry finds nothing and the reloaded list is empty.
        list.getChildAt(0).findViewById(R.id.btnDownload).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dlg_msg_delete_from_download_list), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(logEntry("member-whole", uid));
        assertEquals("", DownloadRegistry.Companion.getInstance().getFileName());
        Waiting.until("the reloaded list", 5000, () -> list.getAdapter().getCount() == 0);
        // Runs the screen through its teardown.
        controller.pause().stop().destroy();
    }

    @Test
    public void aSlowServerLeavesTheScreenFreeAndBroadcastsFindTheirFile() throws Exception {
        // A 5,300,000-byte file with a whole copy already in the data folder, so the item is
        // complete on disk.
        File served = TestBackend.file("clip-big.mp4", 5_300_000);
        String uid = TestBackend.get().addToLog("member-big", "clip-big.mp4");
        settings.setMemberKey("member-big");
        MainTestSupport.bindDownloadService();
        Files.copy(served.toPath(), new File(FileUtils.getDataFolder(), "clip-big.mp4").toPath());

        // the server answers the list only after the screen has had a second to itself
        DownloadActivity activity;
        long start = System.currentTimeMillis();
        // Holding the backend's monitor holds back its answer while the main looper is idled 20
        // times at 50 ms intervals, about a second. The 5 s bound shows the screen came up without
        // waiting for the reply.
        synchronized (TestBackend.get()) {
            activity = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class).putExtra("fileNo", "")).setup().get();
            for (int i = 0; i < 20; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(System.currentTimeMillis() - start < 5000);
        ListView list = activity.findViewById(R.id.lstDownload);
        // Once the monitor is released, the list arrives.
        Waiting.until("the list", 5000, () -> list.getAdapter().getCount() == 1);

        // a tap on the whole video hands it to a viewer through the file provider
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // A tap on a complete video starts a viewer with a content URI.
        assertEquals("content", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // a pause for a file not in the list names none; a play with no wait dialog still plays
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        // The dialog count must stay the same, showing the unknown uid matched no item.
        app.sendBroadcast(new Intent(app.getPackageName() + ".PAUSE").putExtra("data", "no-such-uid"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
        app.sendBroadcast(new Intent(app.getPackageName() + ".PLAY").putExtra("data", uid));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("content", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void aTransferThatFailsPausesTheItem() throws Exception {
        // The backend still lists the file but no longer has it, so the transfer fails.
        TestBackend.file("clip-gone.mp4", 1000);
        String uid = TestBackend.get().addToLog("member-gone", "clip-gone.mp4");
        JSONObject entry = logEntry("member-gone", uid);
        assertTrue(new File(TestBackend.FOLDER, "clip-gone.mp4").delete());

        // Threads alive before the service starts, so its timer thread can be told apart later.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The service is created directly rather than bound, so the item is handed over with
        // addDownload.
        org.robolectric.android.controller.ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = controller.get();
        DownloadItem item = new DownloadItem(app);
        item.fileId = uid;
        item.fileName = "clip-gone.mp4";
        item.totalSize = 1000;
        // The item's json is the entry's m_down_info plus a local path, and downloadIndex comes
        // from its index field.
        item.json = entry.getJSONObject("m_down_info");
        item.json.put("localfilename", item.getFile().getPath());
        item.downloadIndex = item.json.getString("index");
        service.addDownload(item);
        Waiting.until("PAUSE", 15000, () -> broadcast("PAUSE", uid));
        // The failure leaves the item waiting (1), out of the queue, with nothing downloading.
        assertEquals(1, item.status);
        assertNull(service.findItem(uid));
        assertFalse(service.isDownloading());

        // a destroyed service's timer ticks no more
        controller.destroy();
        // java.util.Timer names its threads Timer- followed by a number. The wait ends when no
        // such thread started since the snapshot is still alive.
        Waiting.until("the timer's end", 5000, () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer-")));
    }

    @Test
    public void wifiOnlyKeepsTheFileOutOfTheQueue() throws Exception {
        TestBackend.file("clip-wifi.mp4", 1000);
        String uid = TestBackend.get().addToLog("member-wifi", "clip-wifi.mp4");
        // Wi-Fi only is turned on while the network is mobile.
        settings.setMemberKey("member-wifi");
        settings.updateSetting("wifiDownload", "1");
        MainTestSupport.network(ConnectivityManager.TYPE_MOBILE);
        DownloadService service = MainTestSupport.bindDownloadService();

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class,
                new Intent(app, DownloadActivity.class).putExtra("fileNo", uid)).setup().get();
        ListView list = activity.findViewById(R.id.lstDownload);
        Waiting.until("the list", 5000, () -> list.getAdapter().getCount() == 1);
        // The screen lists the item but only toasts the Wi-Fi message; the service does not hold
        // the item and it stays at 1.
        assertEquals(activity.getString(R.string.wifi_download_message), ShadowToast.getTextOfLatestToast());
        assertNull(service.findItem(uid));
        DownloadItem item = (DownloadItem) list.getAdapter().getItem(0);
        assertEquals(1, item.status);

        // waiting (1) without Wi-Fi: the Wi-Fi dialog; with Wi-Fi: continue or delete
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ImageButton button = list.getChildAt(0).findViewById(R.id.btnDownload);
        button.performClick();
        // Without Wi-Fi the row button repeats the Wi-Fi message as a dialog. On Wi-Fi it asks
        // whether to continue instead.
        assertEquals(activity.getString(R.string.wifi_download_message), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        MainTestSupport.network(ConnectivityManager.TYPE_WIFI);
        button.performClick();
        AlertDialog paused = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.download_pause_message), shadowOf(paused).getMessage().toString());
        paused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Continuing queues the item in the service and marks it 2.
        assertEquals(2, item.status);
        assertEquals(item, service.findItem(uid));
        // downloading (2): the button pauses it
        button.performClick();
        assertEquals(1, item.status);
        // Pausing sets it back to 1, and the button returns to the download icon.
        assertEquals(R.drawable.btn_download_icon, shadowOf(button.getDrawable()).getCreatedFromResId());

        // a tap on an mp4 of under 5 MB waits until enough is there to play
        list.getChildAt(0).performClick();
        // The unfinished 1000-byte mp4 is well under 5 MB, so the tap shows the wait dialog and
        // flags awaitingPlay.
        assertEquals(activity.getString(R.string.wait_auto_play), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertTrue(item.awaitingPlay);
    }

    @Test
    public void wifiOnlyDownloadsStopWithoutWifiAndResumeWithIt() throws Exception {
        TestBackend.file("clip-roam.mp4", 4000);
        String uid = TestBackend.get().addToLog("member-roam", "clip-roam.mp4");
        settings.updateSetting("wifiDownload", "1");
        // Created directly, the service already runs in the foreground after onCreate, and its
        // notice title is checked as it stands.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Notification running = shadowOf(service).getLastForegroundNotification();
        assertEquals("FileBox가 실행중입니다.", running.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        DownloadItem item = new DownloadItem(app);
        item.fileId = uid;
        item.fileName = "clip-roam.mp4";
        item.totalSize = 4000;
        item.json = logEntry("member-roam", uid).getJSONObject("m_down_info");
        item.json.put("localfilename", item.getFile().getPath());
        // Here downloadIndex is the uid itself.
        item.downloadIndex = uid;
        service.addDownload(item);
        // Waits for the timer to start the transfer.
        Waiting.until("the download", 5000, service::isDownloading);

        MainTestSupport.network(ConnectivityManager.TYPE_MOBILE);
        // Switching to mobile and sending the connectivity broadcast stops the transfer but keeps
        // the item queued.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isDownloading());
        assertEquals(item, service.findItem(uid));
        // the timer's ticks leave the queue waiting while Wi-Fi is away
        for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // For 2.5 s, checked every 50 ms, no tick restarts it.
            assertFalse(service.isDownloading());
        }

        MainTestSupport.network(ConnectivityManager.TYPE_WIFI);
        // Back on Wi-Fi, the same broadcast lets the transfer go on.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // back on Wi-Fi it runs again, unless a tick meanwhile found the file already whole
        assertTrue(service.isDownloading() || item.status == 3);
        Waiting.until("COMPLETE", 15000, () -> broadcast("COMPLETE", uid));
        // The finished file holds all 4000 bytes.
        assertEquals(4000, item.getFile().length());
    }

    @Test
    public void pushMessagesShowANoticeOnlyWhenAllowed() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One push payload with title, body and action 1, used for both settings.
        Map<String, String> data = Map.of("title", "New film", "body", "Now showing", "action", "1");
        MyFirebaseMessagingService messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        settings.updateSetting("pushNotice", "0");
        messaging.onMessageReceived(new RemoteMessage(data));
        // With pushNotice at 0, the message shows nothing.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        settings.updateSetting("pushNotice", "1");
        messaging.onMessageReceived(new RemoteMessage(data));
        // With pushNotice at 1, a notice carries the title, and tapping it opens MainActivity with
        // the push's action.
        Notification notice = shadowOf(notifications).getNotification(0);
        assertEquals("New film", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("action"));
        // a second push while the first notice is untapped: its notice opens its own action
        messaging.onMessageReceived(new RemoteMessage(Map.of("title", "Quiz", "body", "Next one", "action", "2")));
        // The second push also sits at index 0, and its tap intent holds action 2 rather than the
        // first push's extras.
        assertEquals("2", shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent().getStringExtra("action"));

        backend.FileServiceBackend backend = TestBackend.get();
        // Push keys posted so far, so the one the new token sends can be spotted.
        int before = backend.pushKeys.size();
        MyFirebaseInstanceIDService tokens = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        tokens.onNewToken("token-abc");
        // The new token is stored as the GCM key at once, then posted to the backend in the
        // background with the os, the key and the device id.
        assertEquals("token-abc", settings.getGcmKey());
        Waiting.until("the push key post", 5000, () -> backend.pushKeys.size() > before);
        JSONObject posted = backend.pushKeys.get(backend.pushKeys.size() - 1);
        assertEquals("Android", posted.getString("os"));
        assertEquals("token-abc", posted.getString("pushKey"));
        assertEquals("device-1", posted.getString("deviceId"));
    }
}
