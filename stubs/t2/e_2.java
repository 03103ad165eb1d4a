// Stand-in for the Cast framework's CastSession: c() connected, d() ends it, r() its media client.
package t2;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class e_2 extends q_2 {
    boolean connected;
    private final RemoteMediaClient client = new RemoteMediaClient();

    public boolean c() {
        return connected;
    }

    public void d() {
        connected = false;
    }

    public RemoteMediaClient r() {
        return client;
    }
}
