package firebase.auth.client;

import android.content.Context;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.firebase.FirebaseExceptionMapper;

/**
 * The auth API bound to one set of client settings.
 */
final class AuthGoogleApi extends GoogleApi {
    final BaseClientSettings settings;

    AuthGoogleApi(Context context, Api api, BaseClientSettings settings,
                  FirebaseExceptionMapper mapper) {
        super(context, api, settings, mapper);
        this.settings = settings;
    }
}
