package firebase.auth.client;

/**
 * The Play service client settings, copied for each client that ModuleLoaderTask builds.
 */
public class ClientSettings extends BaseClientSettings implements Cloneable {
    public final String apiKey;

    public ClientSettings(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
