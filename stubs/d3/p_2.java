// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: Preconditions.
package d3;

public final class p_2 {
    private p_2() {
    }

    public static <T> T k(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static <T> T l(T value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }

    public static String h(String value, Object message) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(String.valueOf(message));
        return value;
    }
}
