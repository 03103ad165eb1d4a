// Stand-in for Play services' GoogleApiClient.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
