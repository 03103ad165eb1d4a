// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: Tasks: d() a failed task.
package e4;

public final class j_2 {
    private j_2() {
    }

    public static g_2 d(Exception exception) {
        h_2 source = new h_2();
        source.b(exception);
        return source.a();
    }
}
