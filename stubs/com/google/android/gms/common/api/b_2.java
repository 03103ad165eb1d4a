// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: GoogleApi: doWrite() runs a call on the connected client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.h_2;

public class b_2 {
    private final a_2.f_2 client;

    public b_2(Context context, a_2 api, Object options, com.google.firebase.d_2 mapper) {
        client = api.builder.build(context, options);
    }

    public e4.g_2 doWrite(h_2 call) {
        e4.h_2 source = new e4.h_2();
        try {
            call.run(client, source);
        } catch (RemoteException | RuntimeException e) {
            if (!source.a().isComplete()) source.b(e);
        }
        return source.a();
    }
}
