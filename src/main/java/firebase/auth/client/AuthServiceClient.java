package firebase.auth.client;

/**
 * Connected client that exposes the auth service used by the request lambdas.
 */
public interface AuthServiceClient extends com.google.android.gms.common.api.a_2.f_2 {

    FirebaseAuthService getService();

}
