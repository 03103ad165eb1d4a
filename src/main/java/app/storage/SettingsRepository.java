/*
 * Stores key-value settings as rows of the tbl_setting table, with columns key and val, through a
 * DatabaseHelper. Writes go through updateSetting, which updates the rows for an existing key or
 * inserts a new one. Reads return the first non-null val for a key, or "" when there is none. The
 * constructor stores the context and helper in static fields, so every instance uses the helper
 * from the latest construction.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class SettingsRepository {
    protected static DatabaseHelper database;
    private static Context appContext;
    private final String memberKeyName = "memberKey";
    private final String memberSecretName = "member_secret";
    private final String deviceIdName = "deviceId";
    private final String gcmKeyName = "gcmKey";
    private static String lastMemberKey = "";


    public SettingsRepository(Context context) {

        appContext = context;

        database = DatabaseHelper.getInstance(appContext);

    }

    /**
     * Returns true only when insert returns a row id above zero.
     */
    public boolean insertSetting(String key, String value) {

        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("val", value);

        DatabaseHelper db = database;
        long rowInserted = 0;
        rowInserted = db.insert("tbl_setting", null, values);

        if (rowInserted <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public static void logError(String msg) {
    }

    /**
     * Returns every non-null val stored under key, in cursor order. A row whose read throws adds
     * "" in its place.
     */
    public ArrayList getSettingValues(String key) {
        ArrayList list = new ArrayList();

        DatabaseHelper db = database;
        String[] columnsToReturn = new String[]{"key","val"};
        String whereClause = "key = ?";
        String[] selectionArgs = new String[]{key};
        Cursor bookCursor = db.query("tbl_setting", columnsToReturn, whereClause, selectionArgs, (String) null, (String) null, (String) null);

        if (bookCursor.getCount() == 0) {
            bookCursor.close();
            return list;

        }
        if (bookCursor.moveToFirst()) {
            do {
                try {
                    if (bookCursor.getString(1) != null) list.add(bookCursor.getString(1));
                } catch (Exception e) {
                    logError(e.getMessage());
                    list.add("");
                }
            } while (bookCursor.moveToNext());
        }
        bookCursor.close();


        return list;
    }

    /**
     * Returns the first non-null val for the key. A "" result means the key has no row or every
     * stored val for it is null.
     */
    public String getSetting(String key) {

        ArrayList<String> values = getSettingValues(key);

        if (values.isEmpty()) return "";
        String first = (String) values.get(0);


        return first;
    }

    public String getDeviceId() {

        return getSetting(deviceIdName);


    }


    public String getGcmKey() {

        return getSetting(gcmKeyName);
    }

    public String getMemberKey() {

        lastMemberKey = getSetting(memberKeyName);

        return lastMemberKey;
    }

    public String getMemberSecret() {

        return getSetting(memberSecretName);

    }

    /**
     * The query only tests whether a row with this key exists. If one does, update sets val on
     * every row with that key; if not, insertSetting adds a row. Returns true when at least one
     * row changed or the insert succeeded.
     */
    public boolean updateSetting(String key, String value) {

        DatabaseHelper db = database;
        String[] columnsToReturn = new String[]{"key", "val"};
        String whereClause = "key = ?";
        String[] selectionArgs = new String[]{key};

        Cursor bookCursor = db.query("tbl_setting", columnsToReturn, whereClause, selectionArgs, (String) null, (String) null, (String) null);
        if (bookCursor.getCount() != 0 && bookCursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("val", value);

            boolean updated = db.update("tbl_setting", values, whereClause, new String[]{key}) > 0;
            bookCursor.close();
            return updated;
        }
        boolean inserted = this.insertSetting(key, value);
        bookCursor.close();
        return inserted;
    }


    /**
     * The setters pass literal keys that must equal the getters' *Name fields, such as
     * "member_secret"; changing one side alone splits reads from writes.
     */
    public boolean setDeviceId(String value) {

        return updateSetting("deviceId", value);

    }


    public boolean setGcmKey(String value) {

        return updateSetting("gcmKey", value);

    }


    public boolean setMemberKey(String value) {

        return updateSetting("memberKey", value);
    }

    public boolean setMemberSecret(String value) {

        return updateSetting("member_secret", value);

    }


}
