// Stand-in for the Cast SDK's MediaSeekOptions, with its builder a_2 (d position, a build).
package s2;

public class h_2 {
    public final long position;

    h_2(long position) {
        this.position = position;
    }

    public static class a_2 {
        private long position;

        public a_2 d(long value) { position = value; return this; }
        public h_2 a() { return new h_2(position); }
    }
}
