// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: EmailAuthCredential: M() is true for an e-mail link.
package w4;

public class d_2 extends c_2 {
    public final String email;
    public final String password;

    public d_2(String email, String password) {
        super("password", password);
        this.email = email;
        this.password = password;
    }

    public boolean M() { return password == null; }
}
