// Stand-in for the Cast framework's RemoteMediaClient, a device that records what it is sent.
// C adds and M removes a callback, I seeks; reportPlaying() is the device reporting playback
// (the callbacks' g(), status updated).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    public abstract static class Callback {
        public void a() {}
        public void g() {}
        public void c() {}
        public void d() {}
        public void e() {}
        public void f() {}
    }

    private final List<Callback> callbacks = new ArrayList<>();
    public MediaLoadRequestData loaded;
    public long seekPosition = -1;

    public void C(Callback callback) {
        callbacks.add(callback);
    }

    public void M(Callback callback) {
        callbacks.remove(callback);
    }

    public void load(MediaLoadRequestData request) {
        loaded = request;
    }

    public void I(s2.h_2 seek) {
        seekPosition = seek.position;
    }

    public void reportPlaying() {
        for (Callback callback : new ArrayList<>(callbacks)) callback.g();
    }
}
