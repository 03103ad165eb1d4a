// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: Api: a name and the builder of its client; f_2 is the client.
package com.google.android.gms.common.api;

import android.content.Context;

public class a_2 {
    public interface f_2 {
    }

    public interface ClientBuilder {
        f_2 build(Context context, Object options);
    }

    public final String name;
    public final ClientBuilder builder;

    public a_2(String name, ClientBuilder builder) {
        this.name = name;
        this.builder = builder;
    }
}
