package firebase.auth.client;

import android.content.Context;

/**
 * The auth API bound to one set of client settings.
 */
final class AuthGoogleApi extends com.google.android.gms.common.api.b_2 {
    final BaseClientSettings settings;

    AuthGoogleApi(Context context, com.google.android.gms.common.api.a_2 api, BaseClientSettings settings,
                  com.google.firebase.d_2 mapper) {
        super(context, api, settings, mapper);
        this.settings = settings;
    }
}
