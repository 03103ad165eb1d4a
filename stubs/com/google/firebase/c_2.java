// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: FirebaseApp.
package com.google.firebase;

public class c_2 {
    public final String name;

    public c_2(String name) {
        this.name = name;
    }
}
