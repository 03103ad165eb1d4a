/*
 * Keeps a resume position for each media URI in the private "player_pref" shared preferences. The
 * key is the MD5 of the URI and the value is "position,savedAtMillis". Building an instance
 * computes the key and then prunes entries older than three days. The save, get and remove methods
 * all work on that one key, and the static deletePlayPosition hashes a key the same way so it can
 * drop an entry from outside. Every write uses apply, so it is committed asynchronously.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerUtils;

public final class PlayerPreference {
    public SharedPreferences mSharedPref;
    public String prefKey;

    public PlayerPreference(Context context, String uri) {
        LogUtils.i("mPlayerPreference", "PlayerPreference=> create..");
        // If any step throws, the error is only logged and mSharedPref or prefKey can remain null.
        try {
            this.mSharedPref = context.getSharedPreferences("player_pref", Context.MODE_PRIVATE);
            this.prefKey = PlayerUtils.md5(uri);
            clearExpired();
        } catch (Exception e) {
            LogUtils.e("mPlayerPreference", "PlayerPreference" + e.getMessage());
        }
    }

    public final void savePlayPosition(long position) {
        // A position of zero or less deletes the entry instead of storing it.
        if (position <= 0) {
            removePlayPosition();
            return;
        }
        SharedPreferences.Editor edit = this.mSharedPref.edit();
        // For example, position 125000 saved at time T is stored as "125000,T". The timestamp is
        // what clearExpired reads back.
        edit.putString(this.prefKey, String.format("%s,%s", position, System.currentTimeMillis()));
        edit.apply();
    }

    /**
     * Every entry in the file is scanned, not just this URI's. Entries that are empty, have an
     * unparseable timestamp or are past expiry are all removed through one editor applied at the
     * end.
     */
    public final void clearExpired() {
        try {
            Map<String, ?> all = this.mSharedPref.getAll();
            SharedPreferences.Editor edit = this.mSharedPref.edit();
            for (String key : all.keySet()) {
                String entry = this.mSharedPref.getString(key, "");
                LogUtils.i("clearPlayFromTime 1", key + " : " + entry);
                if (!entry.isEmpty()) {
                    try {
                        // entries are kept for three days after they were saved
                        long expiresAt = Long.parseLong(entry.substring(entry.lastIndexOf(",") + 1)) + 259200000L;
                        LogUtils.i("listall2", expiresAt + " : " + System.currentTimeMillis());
                        if (expiresAt < System.currentTimeMillis()) {
                            LogUtils.i("listall33", "delete:" + key);
                            edit.remove(key);
                        }
                    } catch (Exception unused) {
                        edit.remove(key);
                    }
                } else {
                    edit.remove(key);
                }
            }
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final long getPlayPosition() {
        String string = this.mSharedPref.getString(this.prefKey, "");
        // A missing entry reads as position 0.
        if (string.isEmpty()) {
            return 0;
        }
        // The position is the text before the first comma, as written by savePlayPosition.
        return Long.parseLong(string.substring(0, string.indexOf(",")));
    }

    public final void removePlayPosition() {
        try {
            SharedPreferences.Editor edit = this.mSharedPref.edit();
            edit.remove(this.prefKey);
            edit.apply();
        } catch (Exception unused) {
        }
    }

    //#리스트아이템 플레이포지션 삭제
    public static Boolean deletePlayPosition(Activity context, String str, String key) {
        // Returns false for an empty argument or any failure. Otherwise it reports true once the
        // removal is applied, whether or not an entry existed.
        if (str.isEmpty() || key.isEmpty()) return false;
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences("player_pref", Context.MODE_PRIVATE).edit();
            // The key is hashed with the same md5 call as the constructor, so it targets the entry
            // a PlayerPreference created for that URI.
            String md5 = PlayerUtils.md5(key);

            LogUtils.i("listall : deletePlayPosition", md5);
            edit.remove(md5);
            edit.apply();

            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
