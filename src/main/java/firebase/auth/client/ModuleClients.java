package firebase.auth.client;

/**
 * The API clients ModuleLoaderTask built; either may be null.
 */
final class ModuleClients {
    final com.google.android.gms.common.api.b_2 localClient;
    final com.google.android.gms.common.api.b_2 remoteClient;
    final ModuleVersionInfo info;

    ModuleClients(com.google.android.gms.common.api.b_2 localClient, com.google.android.gms.common.api.b_2 remoteClient,
                  ModuleVersionInfo info) {
        this.localClient = localClient;
        this.remoteClient = remoteClient;
        this.info = info;
    }
}
