// Stand-in for Play services' GoogleApi: doWrite() runs a call on the connected client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseExceptionMapper;

public class GoogleApi {
    private final Api.Client client;

    public GoogleApi(Context context, Api api, Object options, FirebaseExceptionMapper mapper) {
        client = api.builder.build(context, options);
    }

    /**
     * Runs the call at once on the calling thread, where Play services queues it.
     */
    public Task doWrite(TaskApiCall call) {
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            call.run(client, source);
        } catch (RemoteException | RuntimeException e) {
            if (!source.getTask().isComplete()) source.setException(e);
        }
        return source.getTask();
    }
}
