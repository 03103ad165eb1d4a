// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the Continuation.
package e4;

public interface a_2 {
    Object a(g_2 task) throws Exception;
}
