// Stand-in for Firebase Auth's FirebaseUser.
package auth;

public class FirebaseUser {
    public final String provider;
    public final String idToken;

    public FirebaseUser(AuthCredential credential) {
        provider = credential.provider;
        idToken = credential.idToken;
    }
}
