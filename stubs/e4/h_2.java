// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the TaskCompletionSource: a() the task, c() sets the result, b() the exception.
package e4;

public class h_2 {
    private final g_2 task = new g_2();

    public g_2 a() { return task; }
    public void c(Object result) { task.finish(result, null); }
    public void b(Exception exception) { task.finish(null, exception); }
}
