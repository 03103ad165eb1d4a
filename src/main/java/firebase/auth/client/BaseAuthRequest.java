package firebase.auth.client;

import java.util.concurrent.Future;

/**
 * Runs operations on the API client that the module load built: the client of the local module
 * when there is one (a direct call), otherwise the remote one.
 */
abstract class BaseAuthRequest {

    abstract Future startModuleLoad();

    final e4.g_2 executeRequest(BaseAuthOperation operation) {
        return execute(operation, false);
    }

    /** Token requests skip the feature check. */
    final e4.g_2 executeTokenRequest(BaseAuthOperation operation) {
        return execute(operation, true);
    }

    private e4.g_2 execute(BaseAuthOperation operation, boolean skipFeatures) {
        ModuleClients clients;
        try {
            clients = (ModuleClients) startModuleLoad().get();
        } catch (Exception e) {
            return e4.j_2.d(e);
        }
        AuthGoogleApi api = (AuthGoogleApi) (clients.remoteClient != null ? clients.remoteClient : clients.localClient);
        if (api == null) {
            return e4.j_2.d(new IllegalStateException("No auth module for " + operation.getOperationName()));
        }
        operation.directCall = api.settings.noFallback;
        operation.skipFeatures = skipFeatures;
        return api.doWrite(operation.createTaskApiCall());
    }
}
