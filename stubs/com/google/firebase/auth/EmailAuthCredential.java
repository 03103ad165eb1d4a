// Stand-in for Firebase Auth's EmailAuthCredential: with no password it is an e-mail link.
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential {
    public final String email;
    public final String password;

    public EmailAuthCredential(String email, String password) {
        super("password", password);
        this.email = email;
        this.password = password;
    }

    public boolean isEmailLink() { return password == null; }
}
