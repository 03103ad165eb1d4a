/*
 * Runs the app under Robolectric against a local FileServiceBackend instead of a remote server. A
 * static block starts the backend and publishes its URL as the bravero.baseUrl system property
 * before any app code runs. The test then grants permissions, connects DownloadService binding to
 * a real service instance, advances the main looper past the splash delay, and builds MainActivity
 * from the intent the splash sent. Finally it lays out the decor view at a fixed size and draws it
 * into a bitmap.
 */
package com.bravero.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.storage.SettingsRepository;
import backend.FileServiceBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here: the backend replacement on 127.0.0.1, then
 * SplashActivity, and after its two seconds the MainActivity it opens. Prints what the main screen
 * holds and writes its picture to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Static, so the backend starts once when the class loads, before any activity is built.
     */
    private static final FileServiceBackend backend;

    static {
        File folder = new File("target/start-files");
        // mkdirs returns false when the folder already exists, and the result is not needed.
        folder.mkdirs();
        // The address actually in use is read back later through baseUrl().
        backend = new FileServiceBackend(folder, 0);
        try {
            backend.start();
        } catch (Exception e) {
            // A failed start aborts class initialization, so the test fails before it runs.
            throw new IllegalStateException(e);
        }
        // Set after start, so app code that reads the property gets the running backend's address.
        System.setProperty("bravero.baseUrl", backend.baseUrl());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system's part: the user grants storage and notices, and binding reaches the service.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not perform real binding; registering the binder from this instance's
        // onBind(null) makes any bindService for DownloadService connect to this one service.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper clock forward two seconds so the splash's delayed start fires; without
        // it, getNextStartedActivity returns null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("backend: " + backend.baseUrl());
        System.out.println("splash opened: " + next.getComponent().getClassName());

        // MainActivity is built with the very intent the splash sent, so it sees the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs every task already due on the main looper, such as loads posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = main.findViewById(R.id.webView);
        System.out.println("web view loaded: " + shadowOf(webView).getLastLoadedUrl());
        int[] buttons = {R.id.btnHome, R.id.btnDownload, R.id.btnFavorite, R.id.btnSetting, R.id.btnCloseApp};
        // Prints each button's resource name, content description and visibility.
        for (int id : buttons) {
            View button = main.findViewById(id);
            System.out.println("button " + main.getResources().getResourceEntryName(id) + " (" + button.getContentDescription()
                    + ") visible=" + (button.getVisibility() == View.VISIBLE));
        }
        // Reads the device id through the same SettingsRepository the app uses, with MainActivity
        // as the context.
        System.out.println("device id: " + new SettingsRepository(main).getDeviceId());

        View root = main.getWindow().getDecorView();
        // Nothing is laid out on its own here, so the decor view is measured and laid out at
        // exactly 480 by 800, the size of the bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File picture = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen picture: " + picture.getAbsolutePath());
        // Stopped only after the picture has been written.
        backend.stop();
    }
}
