/*
 * Text helpers for the player: an MD5 digest as hex and a formatter that turns milliseconds into a
 * clock string.
 */
package kr.co.icoxs.lib.player;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // For a Byte argument, %02x prints the unsigned value in two digits, so -1 gives "ff"
            // and the 16-byte digest gives 32 characters.
            for (byte b : digest) hex.append(String.format(Locale.US, "%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** "m:ss" below an hour, "h:mm:ss" from an hour on. */
    public static String millisToString(long millis) {
        // Negative input clamps to 0 ("0:00"), and fractions of a second are dropped. For example,
        // 59999 gives "0:59", and 3725000 gives 3725 s, which is 1 h, 2 min and 5 s, or "1:02:05".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
