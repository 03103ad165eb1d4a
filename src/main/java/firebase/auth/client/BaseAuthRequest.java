package firebase.auth.client;

import java.util.concurrent.Future;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Runs operations on the API client that the module load built: the client of the local module
 * when there is one (a direct call), otherwise the remote one.
 */
abstract class BaseAuthRequest {

    abstract Future startModuleLoad();

    final Task executeRequest(BaseAuthOperation operation) {
        return execute(operation, false);
    }

    /** Token requests skip the feature check. */
    final Task executeTokenRequest(BaseAuthOperation operation) {
        return execute(operation, true);
    }

    private Task execute(BaseAuthOperation operation, boolean skipFeatures) {
        ModuleClients clients;
        try {
            clients = (ModuleClients) startModuleLoad().get();
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        AuthGoogleApi api = (AuthGoogleApi) (clients.remoteClient != null ? clients.remoteClient : clients.localClient);
        if (api == null) {
            return Tasks.forException(new IllegalStateException("No auth module for " + operation.getOperationName()));
        }
        operation.directCall = api.settings.noFallback;
        operation.skipFeatures = skipFeatures;
        return api.doWrite(operation.createTaskApiCall());
    }
}
