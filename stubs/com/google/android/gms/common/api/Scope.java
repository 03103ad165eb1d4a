// Stand-in for Play services' Scope: A() is the scope string.
package com.google.android.gms.common.api;

public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String A() {
        return scopeUri;
    }
}
