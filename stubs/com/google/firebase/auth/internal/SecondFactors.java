// Stand-in for a Firebase Auth internal: the second-factor list copy.
package com.google.firebase.auth.internal;

import java.util.ArrayList;
import java.util.List;

public final class SecondFactors {
    private SecondFactors() {
    }

    public static List<String> copy(List<String> factors) {
        return factors == null ? new ArrayList<>() : new ArrayList<>(factors);
    }
}
