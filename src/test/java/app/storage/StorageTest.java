/*
 * Checks the settings store against the app's database and the HTTP helper against the local test
 * backend, all under Robolectric. One test reads and writes settings, then puts a second row with
 * an already used key straight into the table. The other seeds a file and a log entry in
 * TestBackend, reads them back over HTTP, posts a push key and expects IOException when a request
 * fails.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void settingsRepositoryRules() {
        SettingsRepository settings = new SettingsRepository(RuntimeEnvironment.getApplication());
        // A key that was never written reads as the empty string.
        assertEquals("", settings.getSetting("missing"));

        assertTrue(settings.updateSetting("pushNotice", "1"));
        assertEquals("1", settings.getSetting("pushNotice"));
        assertTrue(settings.updateSetting("pushNotice", "0"));
        assertEquals("0", settings.getSetting("pushNotice"));

        ContentValues duplicate = new ContentValues();
        duplicate.put("key", "pushNotice");
        duplicate.put("val", "second");
        // This bypasses updateSetting, so the table ends up with two rows for pushNotice.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).insert("tbl_setting", null, duplicate);
        // The single getter keeps returning "0" rather than "second"; only getSettingValues sees
        // both rows.
        assertEquals("0", settings.getSetting("pushNotice"));
        assertEquals(2, settings.getSettingValues("pushNotice").size());

        settings.setMemberKey("member");
        settings.setDeviceId("device");
        assertEquals("member", settings.getMemberKey());
        assertEquals("device", settings.getDeviceId());
    }

    @Test
    public void featureCheckerTalksHttpToTheServer() throws Exception {
        TestBackend.file("checker.txt", 10);
        String uid = TestBackend.get().addToLog("checker-member", "checker.txt");
        String base = AppConfig.INSTANCE.getBaseUrl();
        // Every request below goes to the local backend on this port.
        assertEquals("http://127.0.0.1:18765/", base);

        // The download-log URL takes its query parameters appended directly. The first entry of
        // the "item" array must carry the uid that addToLog returned.
        String body = FeatureChecker.request(base + AppConfig.INSTANCE.getDownloadLogUrl() + "userid=checker-member&userkey=d", "");
        assertEquals(uid, new JSONObject(body).getJSONArray("item").getJSONObject(0).getString("uid"));

        FeatureChecker.sendJson(base + AppConfig.INSTANCE.getPushKeyUrl(), new JSONObject().put("pushKey", "checker"));
        assertEquals("checker", TestBackend.get().pushKeys.get(TestBackend.get().pushKeys.size() - 1).getString("pushKey"));

        try {
            // The backend has no such path and answers 404, which request turns into an
            // IOException.
            FeatureChecker.request(base + "api/mobile/nothing_here", "");
            fail("a 404 must throw");
        } catch (IOException expected) {
        }
        try {
            // Nothing listens on port 1 of the loopback address, so the connection is refused.
            FeatureChecker.sendRequest("http://127.0.0.1:1/", "");
            fail("a refused connection must throw");
        } catch (IOException expected) {
        }
    }
}
