package firebase.auth.client;

import com.google.android.gms.common.api.GoogleApi;

/**
 * The API clients ModuleLoaderTask built; either may be null.
 */
final class ModuleClients {
    final GoogleApi localClient;
    final GoogleApi remoteClient;
    final ModuleVersionInfo info;

    ModuleClients(GoogleApi localClient, GoogleApi remoteClient,
                  ModuleVersionInfo info) {
        this.localClient = localClient;
        this.remoteClient = remoteClient;
        this.info = info;
    }
}
