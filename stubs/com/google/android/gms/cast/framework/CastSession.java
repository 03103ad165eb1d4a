// Stand-in for the Cast framework's CastSession; a session connects at once, so none is ever
// connecting.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    boolean connected;
    private final RemoteMediaClient client = new RemoteMediaClient();

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return false;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return client;
    }
}
