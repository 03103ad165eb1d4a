// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: TaskApiCall, with its builder (c auto-resolve, d features, b the remote call, a build).
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public class h_2 {
    public interface RemoteCall {
        void accept(Object client, Object task) throws RemoteException;
    }

    private final RemoteCall call;
    public final z2.d_2[] features;

    h_2(RemoteCall call, z2.d_2[] features) {
        this.call = call;
        this.features = features;
    }

    public static Builder a() {
        return new Builder();
    }

    public void run(Object client, e4.h_2 task) throws RemoteException {
        call.accept(client, task);
    }

    public static class Builder {
        private RemoteCall call;
        private z2.d_2[] features;

        public Builder c(boolean autoResolveMissingFeatures) { return this; }
        public Builder d(z2.d_2[] value) { features = value; return this; }
        public Builder b(RemoteCall value) { call = value; return this; }
        public h_2 a() { return new h_2(call, features); }
    }
}
