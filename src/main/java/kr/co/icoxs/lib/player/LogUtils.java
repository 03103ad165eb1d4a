/*
 * A thin front over android.util.Log for the debug, info and error levels; each call builds one
 * message from any number of values.
 */
package kr.co.icoxs.lib.player;

import android.util.Log;

/**
 * The player's log: each call joins its values with spaces under the tag.
 */
public final class LogUtils {
    private LogUtils() {
    }

    /**
     * append uses each value's string form, so null prints as "null". A space is added only once
     * the text is non-empty, so ("a", 1) gives "a 1", ("", "b") gives "b", and no values give an
     * empty message.
     */
    private static String join(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(value);
        }
        return builder.toString();
    }

    public static void d(String tag, Object... values) {
        Log.d(tag, join(values));
    }

    public static void i(String tag, Object... values) {
        Log.i(tag, join(values));
    }

    public static void e(String tag, Object... values) {
        Log.e(tag, join(values));
    }
}
