// Stand-in for Play services' Api: a name and the builder of its Client.
package com.google.android.gms.common.api;

import android.content.Context;

public class Api {
    public interface Client {
    }

    public interface ClientBuilder {
        Client build(Context context, Object options);
    }

    public final String name;
    public final ClientBuilder builder;

    public Api(String name, ClientBuilder builder) {
        this.name = name;
        this.builder = builder;
    }
}
