// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the GetTokenResult.
package y4;

public class k_2 {
    public final String token;

    private k_2(String token) {
        this.token = token;
    }

    public static k_2 a(String token) {
        return new k_2(token);
    }
}
