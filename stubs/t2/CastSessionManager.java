// Stand-in for the Cast framework's SessionManager: c() the current session, a(listener, class)
// adds a session listener. connect(session) is the device side: a test's own call connects one.
package t2;

import java.util.ArrayList;
import java.util.List;

public class CastSessionManager {
    private final List<s_2> listeners = new ArrayList<>();
    private e_2 current;

    public e_2 c() {
        return current;
    }

    public void a(s_2 listener, Class<?> sessionClass) {
        listeners.add(listener);
    }

    public void connect(e_2 session) {
        current = session;
        session.connected = true;
        for (s_2 listener : new ArrayList<>(listeners)) listener.f(session, "session");
    }
}
