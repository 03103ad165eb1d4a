// Stand-in for Firebase's FirebaseApp: its name.
package com.google.firebase;

public class FirebaseApp {
    public final String name;

    public FirebaseApp(String name) {
        this.name = name;
    }
}
