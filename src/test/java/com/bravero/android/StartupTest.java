/*
 * Tests how the app starts. The splash screen hands off to MainActivity after a delay, and back
 * cancels that hand-off. A first launch stores a device id and switched-on defaults and opens the
 * help screen once. The boot receiver starts DownloadService according to reboot_auto_start.
 * nextStarted is shared with MainActivityTest.
 */
package com.bravero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.storage.SettingsRepository;
import app.storage.SettingsStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void splashOpensMainAfterTwoSecondsWithItsLink() {
        Intent intent = new Intent().putExtra("link", "http://127.0.0.1:18765/notice");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        // Nothing has started after 1900 ms, but MainActivity has after 2100 ms, so the splash
        // delay falls between the two; the link extra is passed on unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/notice", next.getStringExtra("link"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashCancelsTheLaunch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed before the delay ends, and nothing starts even three seconds later.
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void firstRunFromTheLauncherStoresTheDeviceAndDefaultsAndShowsHelpOnce() {
        MainActivity main = MainTestSupport.launchMain(fromLauncher());
        SettingsRepository settings = new SettingsRepository(main);
        String deviceId = settings.getDeviceId();
        assertFalse(deviceId.isEmpty());
        // On a first run, each of these four settings defaults to "1".
        for (String key : new String[]{"pushNotice", "pushDownload", "wifiDownload", "reboot_auto_start"}) {
            assertEquals(key, "1", settings.getSetting(key));
        }
        assertNotNull(nextStarted(main, HelpActivity.class));

        // Robolectric does not run activities that are only queued, so HelpActivity is built
        // separately. Closing it stores check_first_start as true, after which the second launch
        // skips the help screen.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.btnCloseHelp).performClick();
        assertTrue(help.isFinishing());
        assertTrue(SettingsStore.INSTANCE.getBoolean(help, "check_first_start", false));

        // pushNotice is changed before the second launch so the test can show that defaults are
        // written only on the first run.
        settings.updateSetting("pushNotice", "0");
        MainActivity again = MainTestSupport.launchMain(fromLauncher());
        assertNull(nextStarted(again, HelpActivity.class));
        assertEquals(deviceId, new SettingsRepository(again).getDeviceId());
        assertEquals("0", settings.getSetting("pushNotice"));
    }

    /** What the launcher's SplashActivity opens once its two seconds have passed. */
    private static Intent fromLauncher() {
        // 2100 ms of looper time passes the splash delay, so the queue then holds the intent for
        // MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void bootStartsTheServiceOnlyWhenAllowed() {
        SettingsRepository settings = new SettingsRepository(RuntimeEnvironment.getApplication());
        settings.updateSetting("reboot_auto_start", "0");
        // With reboot_auto_start set to "0" the boot broadcast starts no service; with "1" it
        // starts DownloadService.
        new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        settings.updateSetting("reboot_auto_start", "1");
        new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
    }

    /** The first activity of the given class that the activity started, consuming the others. */
    static Intent nextStarted(android.app.Activity activity, Class<?> type) {
        Intent intent;
        // Intents with no component, such as ACTION_VIEW ones, are skipped along with intents for
        // other classes.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        return null;
    }
}
