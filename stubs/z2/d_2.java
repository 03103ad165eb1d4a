// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: a Play services Feature.
package z2;

public class d_2 {
    public final String name;
    public final long version;

    public d_2(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
