package firebase.auth.client;

import firebase.auth.service.LocalAuthService;

/**
 * The auth API: its client connects to the auth service.
 */
final class AuthApiDefinition {
    static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2(
            "InternalFirebaseAuth.FIREBASE_AUTH_API", (context, options) -> {
                final FirebaseAuthService service = new LocalAuthService();
                return (AuthServiceClient) () -> service;
            });

    private AuthApiDefinition() {
    }
}
