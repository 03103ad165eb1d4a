/*
 * Runs on a background executor to decide which auth API clients to create, and returns them in a
 * ModuleClients along with the version data. Detection results live in the static fields of
 * ModuleState, so the check runs only while either field is still -1, and later calls in the
 * process reuse it. Each client is built from its own clone of the shared settings, and the clones
 * differ only in noFallback.
 */
package firebase.auth.client;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.firebase.FirebaseExceptionMapper;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Detects the available auth modules and creates the matching API clients.
 */
final class ModuleLoaderTask implements Callable {

    private final ClientSettings clientSettings;
    private final Context context;

    /**
     * @param clientSettings The base Play service client settings to parametrize
     *                       all API clients.
     * @param context        The context.
     */
    public ModuleLoaderTask(ClientSettings clientSettings, Context context) {
        this.clientSettings = clientSettings;
        this.context = context;
    }

    /**
     * @param noFallback Value stored in the copied client settings.
     */
    private final GoogleApi createClient(boolean noFallback, Context context) {
        // Cloning keeps noFallback off the clientSettings that is shared by both clients and by
        // the owning AuthApiClient.
        BaseClientSettings settings = (ClientSettings) clientSettings.clone();
        settings.noFallback = noFallback;
        return new AuthGoogleApi(context, AuthApiDefinition.API, settings, new FirebaseExceptionMapper());
    }

    @Override
    public final Object call() {
        int localVersion;
        // Worked cases: a local version of 0 gives loadStatus 1. A nonzero local version gives the
        // remote version when the availability check returns 0 or 2, and 0 otherwise.
        if (ModuleState.loadStatus == -1 || ModuleState.localVersion == -1 ) {
            localVersion = DynamiteModule.getLocalVersion(context, "com.google.firebase.auth");
            int status = 0;
            if (localVersion == 0) {
                status = 1;
            } else {
                int isPlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 12451000);
                if (isPlayServicesAvailable == 0 || isPlayServicesAvailable == 2) {
                    status = DynamiteModule.getRemoteVersion(context, "com.google.android.gms.firebase_auth");
                }
            }
            ModuleState.loadStatus = status;
            ModuleState.localVersion = localVersion;
        }
        GoogleApi remoteClient = null;
        // For example, localVersion 0 with loadStatus 1 yields only localClient, and localVersion
        // 3 with loadStatus 0 yields only remoteClient, built with noFallback true. When both are
        // nonzero, both clients are built; a client that is not built is passed on as null.
        if (ModuleState.localVersion != 0) {
            remoteClient = createClient(true, context);
        }
        GoogleApi localClient = null;
        if (ModuleState.loadStatus != 0) {
            localClient = createClient(false, context);
        }
        ModuleVersionInfo info = new ModuleVersionInfo(ModuleState.loadStatus, ModuleState.localVersion, Collections.emptyMap());
        ModuleClients call = new ModuleClients(localClient, remoteClient, info);
        return call;
    }

}
