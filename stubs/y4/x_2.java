// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the AuthResult.
package y4;

public class x_2 {
    public final d0_2 user;

    public x_2(d0_2 user) {
        this.user = user;
    }
}
