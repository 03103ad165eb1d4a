// Stand-in for a Firebase Cloud Messaging internal that DownloadService calls before it makes its
// notification channel; it has nothing to do here.
package com.google.firebase.messaging;

public final class e_2 {
    private e_2() {
    }

    public static void a() {
    }
}
