/*
 * Checks that SettingActivity shows the stored settings and writes each switch change back at
 * once. The test seeds two values, opens the screen and checks its switches and texts. It then
 * flips the switches and reads the stored values while the screen is still open. Finally it
 * reopens the screen and checks that the switches show the new values.
 */
package com.bravero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import app.storage.SettingsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchesAreSavedAtEachToggleAndShownAgain() {
        // Seeding happens before the activity is built, so its switches start from these values.
        SettingsRepository settings = new SettingsRepository(RuntimeEnvironment.getApplication());
        settings.updateSetting("pushNotice", "1");
        settings.updateSetting("wifiDownload", "0");

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        assertNull("its own top bar only", activity.getActionBar());
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.txtAppVersion)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.txtFreeSpace)).getText().toString().isEmpty());
        Switch notice = activity.findViewById(R.id.swtNotice);
        Switch wifi = activity.findViewById(R.id.swtWifi);
        assertTrue(notice.isChecked());
        assertFalse(wifi.isChecked());

        notice.setChecked(false);
        wifi.setChecked(true);
        ((Switch) activity.findViewById(R.id.reboot_auto_start)).setChecked(true);
        // The stored values have already changed before the activity is paused, so each toggle is
        // written at once rather than when the screen is left.
        assertEquals("0", settings.getSetting("pushNotice"));
        assertEquals("1", settings.getSetting("wifiDownload"));
        // reboot_auto_start is not seeded in this test, so only the toggle sets it to "1".
        assertEquals("1", settings.getSetting("reboot_auto_start"));
        controller.pause().stop().destroy();

        // A freshly built activity reads the stored values back into its switches.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.swtNotice)).isChecked());
        assertTrue(((Switch) reopened.findViewById(R.id.swtWifi)).isChecked());
        assertTrue(((Switch) reopened.findViewById(R.id.reboot_auto_start)).isChecked());
    }
}
