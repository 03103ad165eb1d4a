// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: AuthCredential: A() the provider.
package w4;

public class c_2 {
    public final String providerId;
    public final String token;

    public c_2(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }

    public String A() { return providerId; }
}
