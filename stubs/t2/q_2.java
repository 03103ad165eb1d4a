// Stand-in for the Cast framework's Session.
package t2;

public abstract class q_2 {
}
