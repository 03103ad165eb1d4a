// Stand-in for the Cast framework's RemoteMediaClient, a device that records what it is sent.
// reportPlaying() is the device reporting playback (the callbacks' onStatusUpdated).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * load and seek only store their argument in this stub; the Cast framework sends each to the
 * receiver and returns a pending result.
 */
public class RemoteMediaClient {
    public abstract static class Callback {
        public void onAdBreakStatusUpdated() {}
        public void onStatusUpdated() {}
        public void onMetadataUpdated() {}
        public void onPreloadStatusUpdated() {}
        public void onQueueStatusUpdated() {}
        public void onSendingRemoteMediaRequest() {}
    }

    private final List<Callback> callbacks = new ArrayList<>();
    public MediaLoadRequestData loaded;
    public long seekPosition = -1;

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void load(MediaLoadRequestData request) {
        loaded = request;
    }

    public void seek(MediaSeekOptions seek) {
        seekPosition = seek.position;
    }

    public void reportPlaying() {
        for (Callback callback : new ArrayList<>(callbacks)) callback.onStatusUpdated();
    }
}
