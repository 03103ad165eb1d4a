/*
 * Robolectric tests drive MainActivity through its web view, page bridge, web and chrome clients,
 * dialogs, permission requests and activity results. They check each outcome through the shadow's
 * queues of started activities and services, and through the web view's last loaded URL. Every
 * test starts online, and most start from launch(). The helpers nextView, findPlayer and
 * StartupTest.nextStarted remove queue entries up to their match, so a read drops every earlier
 * entry and the order of checks matters.
 */
package com.bravero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.storage.AppConfig;
import app.storage.SettingsRepository;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import kr.co.icoxs.lib.grid.GridFileInfo;
import kr.co.icoxs.lib.player.PlayerIntentService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * HOME is the configured base URL. These tests expect URLs that start with it to load in the
     * web view itself, and other web URLs to be handed to another app.
     */
    private static final String HOME = AppConfig.INSTANCE.getBaseUrl();

    @Before
    public void online() {
        // Each test begins with an active mobile connection; tests that need no network switch to
        // network(-1) before or after launching.
        MainTestSupport.network(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Launches with an empty intent, then empties the started-activity queue so later reads see
     * only what the test causes. The loop needs no body because each getNextStartedActivity call
     * removes one entry, and null ends it.
     */
    private static MainActivity launch() {
        MainActivity main = MainTestSupport.launchMain(new Intent());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the help screen of the first run
        }
        return main;
    }

    /**
     * Returns the first started ACTION_VIEW intent and drops every entry queued before it. It
     * returns null once the queue runs out, which also leaves the queue empty.
     */
    private static Intent nextView(MainActivity main) {
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) return intent;
        }
        return null;
    }

    /**
     * The shadow keeps the argument of the latest loadUrl call, so this returns page URLs as well
     * as javascript: calls into the page.
     */
    private static String lastUrl(MainActivity main) {
        return shadowOf(MainTestSupport.webView(main)).getLastLoadedUrl();
    }

    @Test
    public void mainScreenLoadsHomeAndWiresItsButtons() {
        MainActivity main = launch();
        WebView webView = MainTestSupport.webView(main);
        assertEquals(HOME, lastUrl(main));
        assertNotNull(shadowOf(webView).getJavascriptInterface("braveroAndroid"));

        View progress = main.findViewById(R.id.progressLayout);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, HOME);
        assertEquals(View.GONE, progress.getVisibility());

        // While online, the download button calls a function in the page instead of starting a
        // screen.
        main.findViewById(R.id.btnDownload).performClick();
        assertEquals("javascript:openDownloadLog();", lastUrl(main));
        main.findViewById(R.id.btnHome).performClick();
        assertEquals(HOME, lastUrl(main));
        main.findViewById(R.id.btnFavorite).performClick();
        // Each nextStarted call consumes the queue up to its match, so these checks must follow
        // the click order.
        assertNotNull(StartupTest.nextStarted(main, DirectoryActivity.class));
        main.findViewById(R.id.btnSetting).performClick();
        assertNotNull(StartupTest.nextStarted(main, SettingActivity.class));

        // With no active network, the same button opens DirectoryActivity, so connectivity is read
        // at each click rather than once at launch.
        MainTestSupport.network(-1);
        main.findViewById(R.id.btnDownload).performClick();
        assertNotNull(StartupTest.nextStarted(main, DirectoryActivity.class));

        main.findViewById(R.id.btnCloseApp).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void closingTheMainScreenEndsItsAutoLoginTimer() throws Exception {
        // Threads alive before the test are recorded so that only threads created during this
        // lifecycle count in the check below.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The DownloadService binder is registered before the activity is built, as launchMain
        // does.
        MainTestSupport.bindDownloadService();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().stop().destroy();
        // Waits, with a limit of 5000, until no new non-daemon thread with the Timer- prefix
        // remains; java.util.Timer names its threads with that prefix by default.
        testing.Waiting.until("the timer's end", 5000, () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer-") && !t.isDaemon()));
    }

    @Test
    public void resumingOfflineSendsTheUserToTheFileBox() {
        // The network is removed before launch so the activity resumes offline and shows the
        // dialog.
        MainTestSupport.network(-1);
        MainActivity main = launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.network_not_work_move_to_directory), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted before the started-activity queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(StartupTest.nextStarted(main, DirectoryActivity.class));
    }

    @Test
    public void bridgeCallsFromThePage() throws Exception {
        MainActivity main = launch();
        // This second repository reads and writes the same stored settings as the bridge, so
        // values written on either side are read back on the other.
        SettingsRepository settings = new SettingsRepository(main);
        settings.setGcmKey("push-key");

        // callBridge picks a method by name and argument count, so the one- and two-argument
        // setMemberKey calls reach different overloads; only the second is checked to store the
        // secret.
        MainTestSupport.callBridge(main, "setMemberKey", "member-1");
        assertEquals("member-1", MainTestSupport.callBridge(main, "getMemberKey"));
        MainTestSupport.callBridge(main, "setMemberKey", "member-2", "secret-2");
        assertEquals("member-2", settings.getMemberKey());
        assertEquals("secret-2", settings.getMemberSecret());
        assertEquals(settings.getDeviceId(), MainTestSupport.callBridge(main, "getDeviceId"));
        assertEquals("push-key", MainTestSupport.callBridge(main, "getPushKey"));
        assertEquals("1.0.0", MainTestSupport.callBridge(main, "getAppVersion"));

        MainTestSupport.callBridge(main, "reloadScreen");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(MainTestSupport.webView(main)).getReloadInvocations());

        // downloadMovie passes its argument as the fileNo extra of DownloadActivity, and
        // openDownloadLog opens the same screen with an empty fileNo.
        MainTestSupport.callBridge(main, "downloadMovie", "42");
        assertEquals("42", StartupTest.nextStarted(main, DownloadActivity.class).getStringExtra("fileNo"));
        MainTestSupport.callBridge(main, "openDownloadLog");
        assertEquals("", StartupTest.nextStarted(main, DownloadActivity.class).getStringExtra("fileNo"));

        // The payment call is checked only through the text of the toast it shows, which carries
        // the code 1.
        MainTestSupport.callBridge(main, "call_android_payment", "pack10");
        assertEquals("결제 확인 코드 - 1", ShadowToast.getTextOfLatestToast());

        // a payload that is not base64 JSON is caught inside the bridge
        MainTestSupport.callBridge(main, "instantPlay", "%%not-a-payload");
        assertNull(findPlayer(main));
    }

    private static Intent findPlayer(MainActivity main) {
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(PlayerIntentService.class.getName())) return intent;
        }
        return null;
    }

    /**
     * Builds the content the player path reads: a JSON object whose "data" member holds the stream
     * fields. It is turned into UTF-8 bytes and then into Base64 text without line breaks, so it
     * fits in a URL or an intent extra. Its filesize string "1000" is read back as 1000L.
     */
    private static String payload(String title) throws Exception {
        JSONObject data = new JSONObject().put("site", "bravero").put("title", title).put("user_name", "u").put("user_pwd", "p")
                .put("server", "127.0.0.1:18765").put("serverfilename", "movie.mp4").put("track", "").put("tracklocalfilename", "")
                .put("postKey", 3).put("index", "5").put("hash", "h").put("localfilename", "movie.mp4").put("filesize", "1000");
        return Base64.encodeToString(new JSONObject().put("data", data).toString().getBytes("UTF-8"), Base64.NO_WRAP);
    }

    @Test
    public void instantPlayStartsThePlayerAndFirstStopsADownload() throws Exception {
        MainActivity main = launch();
        // instantPlay receives the payload URL-encoded. With no download running, it starts the
        // player at once with the payload's title.
        MainTestSupport.callBridge(main, "instantPlay", java.net.URLEncoder.encode(payload("Now"), "UTF-8"));
        assertEquals("Now", ((GridFileInfo) findPlayer(main).getSerializableExtra("GRID_ITEM")).title);

        // A test-backend file and log entry give the download a source. The log's uid serves as
        // the file id, the JSON index and the download index.
        testing.TestBackend.file("clip-instant.mp4", 1000);
        String uid = testing.TestBackend.get().addToLog("member-instant", "clip-instant.mp4");
        DownloadItem item = new DownloadItem(main);
        item.fileId = uid;
        item.fileName = "clip-instant.mp4";
        item.totalSize = 1000;
        item.json = new JSONObject().put("index", uid).put("server", HOME).put("path", "files/clip-instant.mp4")
                .put("localfilename", item.getFile().getPath());
        item.downloadIndex = uid;
        // wifiDownload is set to "0" before queueing while the active network is mobile, the setup
        // under which this test expects the download to start.
        new SettingsRepository(main).updateSetting("wifiDownload", "0");
        DownloadService service = MainActivity.downloadService;
        service.addDownload(item);
        testing.Waiting.until("the download", 5000, service::isDownloading);

        // the page calls the bridge on the web view's own thread
        Thread bridge = new Thread(() -> {
            try {
                MainTestSupport.callBridge(main, "instantPlay", java.net.URLEncoder.encode(payload("Later"), "UTF-8"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        // Joining ensures the bridge call has returned before the main looper is idled, so the
        // dialog it posted is showing when the test looks for it.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findPlayer(main));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dlg_msg_instant_play_before_download_check), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming does not start the player at once, and nothing has started while a download
        // runs and the question is open.
        assertNull(findPlayer(main));
        // Advancing the looper's clock by one second runs the delayed start, which receives the
        // second payload's title. The service then drops the item and stops downloading.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Later", ((GridFileInfo) findPlayer(main).getSerializableExtra("GRID_ITEM")).title);
        testing.Waiting.until("the stopped download", 5000, () -> service.findItem(uid) == null && !service.isDownloading());
    }

    @Test
    public void autoLoginAfterEachPageLoadOnlyWithAMemberKey() {
        MainActivity main = launch();
        WebView webView = MainTestSupport.webView(main);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // With no stored member key, a finished page load sends no script, so the last URL stays
        // the home page.
        client.onPageFinished(webView, HOME);
        assertEquals(HOME, lastUrl(main));

        SettingsRepository settings = new SettingsRepository(main);
        settings.setMemberKey("mk");
        settings.setMemberSecret("sc");
        client.onPageFinished(webView, HOME);
        // With a key and secret stored, each finished load calls setAutoLogin with the member key,
        // the device id and the secret, in that order and each in single quotes.
        assertEquals("javascript:setAutoLogin('mk', '" + settings.getDeviceId() + "', 'sc');", lastUrl(main));
    }

    @Test
    public void launchIntentsFromNotices() throws Exception {
        // An action extra of "1" opens the download log with an empty fileNo.
        MainActivity download = MainTestSupport.launchMain(new Intent().putExtra("action", "1"));
        assertEquals("", StartupTest.nextStarted(download, DownloadActivity.class).getStringExtra("fileNo"));

        // An action URL under HOME loads in the web view, while any other URL goes out as an
        // ACTION_VIEW intent.
        MainActivity onSite = MainTestSupport.launchMain(new Intent().putExtra("action", HOME + "board/7"));
        assertEquals(HOME + "board/7", lastUrl(onSite));

        MainActivity outside = MainTestSupport.launchMain(new Intent().putExtra("action", "https://elsewhere.example/news"));
        assertEquals("https://elsewhere.example/news", nextView(outside).getDataString());

        String content = payload("Movie");
        // A content extra next to the action starts PlayerIntentService with ACTION_GRID and the
        // decoded payload, whose filesize string becomes the long 1000.
        MainActivity play = MainTestSupport.launchMain(new Intent().putExtra("action", HOME).putExtra("content", content));
        Intent service = findPlayer(play);
        assertEquals("ACTION_GRID", service.getAction());
        GridFileInfo info = (GridFileInfo) service.getSerializableExtra("GRID_ITEM");
        assertEquals("Movie", info.title);
        assertEquals(1000L, info.fileSize);
    }

    @Test
    public void startupAsksForMediaThenForNotices() {
        MainActivity main = launch();
        // Reporting a grant for request code 1 moves the activity on to asking for
        // POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_VIDEO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void webViewClientRoutesUrls() {
        MainActivity main = launch();
        WebView webView = MainTestSupport.webView(main);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Non-web schemes such as rtsp go out as ACTION_VIEW intents, and the method returns true
        // so the web view does not load them.
        assertTrue(client.shouldOverrideUrlLoading(webView, "rtsp://media.example/live"));
        assertEquals("rtsp://media.example/live", nextView(main).getDataString());

        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        assertEquals("com.example.scanner", shadowOf(main).getNextStartedActivity().getPackage());
        // a page cannot name one of the app's own screens
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent:#Intent;package=com.bravero.android;component=com.bravero.android/.SettingActivity;end"));
        Intent named = shadowOf(main).getNextStartedActivity();
        // An intent: URL that names a component loses it and gains CATEGORY_BROWSABLE, so it
        // resolves the way a link from a browser does.
        assertNull(named.getComponent());
        assertTrue(named.hasCategory(Intent.CATEGORY_BROWSABLE));

        // A URL under HOME loads in the same web view and starts no activity, yet the method still
        // returns true.
        assertTrue(client.shouldOverrideUrlLoading(webView, HOME + "list"));
        assertEquals(HOME + "list", lastUrl(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
        assertEquals("https://elsewhere.example/", shadowOf(main).getNextStartedActivity().getDataString());

        // A load error replaces the page with local HTML, loaded through loadDataWithBaseURL, that
        // references the warning icon in the app's assets.
        client.onReceivedError(webView, -2, "host lookup", HOME);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("file:///android_asset/warning_icon.png"));
    }

    @Test
    public void chromeClientDialogsWindowsAndFileChooser() {
        MainActivity main = launch();
        WebView webView = MainTestSupport.webView(main);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<Boolean> results = new ArrayList<>();
        JsResult.ResultReceiver receiver = result -> results.add(result.getResult());

        assertTrue(chrome.onJsConfirm(webView, HOME, "delete?", new JsResult(receiver)));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("delete?", shadowOf(confirm).getMessage().toString());
        assertEquals(main.getString(android.R.string.cancel), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chrome.onJsAlert(webView, HOME, "saved", new JsResult(receiver)));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("saved", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, true), results);

        // onCreateWindow reads the link under the last touch from the hit test result. A link
        // under HOME loads in this web view, while any other link opens in an outside activity.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, HOME + "popup"));
        chrome.onCreateWindow(webView, false, true, null);
        assertEquals(HOME + "popup", lastUrl(main));
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://ads.example/"));
        assertTrue(chrome.onCreateWindow(webView, false, true, null));
        assertEquals("https://ads.example/", shadowOf(main).getNextStartedActivity().getDataString());
        // a window a script opens has no link under the finger
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        assertFalse(chrome.onCreateWindow(webView, false, false, null));
        assertNull(shadowOf(main).getNextStartedActivity());

        List<Object> chosen = new ArrayList<>();
        ValueCallback<Uri[]> first = chosen::add;
        assertTrue(chrome.onShowFileChooser(webView, first, null));
        // The chooser starts for a result with request code 1. onActivityResult with that code
        // hands the picked URI to the waiting callback as a one-element array.
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
        main.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertEquals(1, chosen.size());
        assertEquals(Uri.parse("content://media/external/images/1"), ((Uri[]) chosen.get(0))[0]);
        chrome.onShowFileChooser(webView, value -> { }, null);
        assertEquals("the handed-on callback is not called again", 1, chosen.size());
    }

    @Test
    public void googleSignInHandsTheAccountToThePage() throws Exception {
        MainActivity main = launch();
        // kiwi_google_login starts the sign-in screen for a result with request code 9001.
        MainTestSupport.callBridge(main, "kiwi_google_login");
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());

        String before = lastUrl(main);
        main.onActivityResult(9001, android.app.Activity.RESULT_CANCELED, new Intent());
        assertEquals(before, lastUrl(main));

        GoogleSignInAccount account = new GoogleSignInAccount("g-1", "id-token", "kim@example.com", "Kim Minsu", "Minsu", "Kim");
        main.onActivityResult(9001, android.app.Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
        String url = lastUrl(main);
        assertTrue(url.startsWith("javascript:google_app_auth_complete('"));
        // The text between the call's opening and the closing "');" is Base64 of a JSON account
        // summary, decoded here with default flags.
        String encoded = url.substring("javascript:google_app_auth_complete('".length(), url.length() - "');".length());
        JSONObject json = new JSONObject(new String(Base64.decode(encoded, 0), "UTF-8"));
        assertEquals("kim@example.com", json.getString("email"));
        assertEquals("Minsu", json.getString("givenName"));
        // Sign-in is also expected to reach Firebase, with the current user's uid made of the
        // provider and the id token.
        assertEquals("google.com:id-token", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertFalse(url.contains("app_auth_cancel"));
    }
}
