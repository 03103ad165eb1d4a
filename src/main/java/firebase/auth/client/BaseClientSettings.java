package firebase.auth.client;

/**
 * Settings every auth API client gets. noFallback marks a client of the local auth module.
 */
class BaseClientSettings {
    boolean noFallback;
}
