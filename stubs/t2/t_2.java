// Stand-in for the Cast framework's SessionProvider.
package t2;

public abstract class t_2 {
}
