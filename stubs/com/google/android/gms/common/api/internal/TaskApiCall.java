// Stand-in for Play services' TaskApiCall, with its builder.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskApiCall {
    public interface RemoteCall {
        void accept(Object client, Object task) throws RemoteException;
    }

    private final RemoteCall call;
    public final Feature[] features;

    TaskApiCall(RemoteCall call, Feature[] features) {
        this.call = call;
        this.features = features;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void run(Object client, TaskCompletionSource task) throws RemoteException {
        call.accept(client, task);
    }

    public static class Builder {
        private RemoteCall call;
        private Feature[] features;

        /**
         * Ignores its argument; Play services keeps the flag for resolving missing features.
         */
        public Builder setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) { return this; }
        public Builder setFeatures(Feature[] value) { features = value; return this; }
        public Builder run(RemoteCall value) { call = value; return this; }
        public TaskApiCall build() { return new TaskApiCall(call, features); }
    }
}
