// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the user metadata (last sign-in, creation).
package y4;

public class f0_2 {
    public final long lastSignInTimestamp;
    public final long creationTimestamp;

    public f0_2(long lastSignInTimestamp, long creationTimestamp) {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }
}
