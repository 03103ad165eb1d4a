package textappearance;

/**
 * Whether text appearances load their fonts on the calling thread. Off by default.
 */
public final class FontLoadConfig {
    private static boolean loadFontSynchronously;

    private FontLoadConfig() {
    }

    public static void setShouldLoadFontSynchronously(boolean value) {
        loadFontSynchronously = value;
    }

    public static boolean shouldLoadFontSynchronously() {
        return loadFontSynchronously;
    }
}
