// Stand-in for Play services' Scope.
package com.google.android.gms.common.api;

public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        // A null or empty scope URI is accepted here, while the library rejects it.
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
