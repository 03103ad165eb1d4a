/*
 * An Api.Client that exposes the FirebaseAuthService the request objects call into.
 */
package firebase.auth.client;

import com.google.android.gms.common.api.Api;

public interface AuthServiceClient extends Api.Client {

    FirebaseAuthService getService();

}
