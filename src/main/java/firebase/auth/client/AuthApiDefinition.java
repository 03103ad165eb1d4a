package firebase.auth.client;

import firebase.auth.service.LocalAuthService;
import com.google.android.gms.common.api.Api;

/**
 * The auth API: its client connects to the auth service.
 */
final class AuthApiDefinition {
    static final Api API = new Api(
            "InternalFirebaseAuth.FIREBASE_AUTH_API", (context, options) -> {
                final FirebaseAuthService service = new LocalAuthService();
                return (AuthServiceClient) () -> service;
            });

    private AuthApiDefinition() {
    }
}
