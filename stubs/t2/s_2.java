// Stand-in for the Cast framework's SessionManagerListener, with its obfuscated callbacks.
package t2;

public interface s_2 {
    void k(q_2 session, int statusCode);

    void n(q_2 session, boolean wasSuspended);

    void i(q_2 session);

    void l(q_2 session, int error);

    void e(q_2 session, int error);

    void j(q_2 session, int error);

    void h(q_2 session, String sessionId);

    void g(q_2 session);

    void f(q_2 session, String sessionId);
}
