// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the second-factor list copy.
package y4;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    private m_2() {
    }

    public static List<String> a(List<String> factors) {
        return factors == null ? new ArrayList<>() : new ArrayList<>(factors);
    }
}
