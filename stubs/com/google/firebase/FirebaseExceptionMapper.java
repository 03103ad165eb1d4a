// Stand-in for Firebase's FirebaseExceptionMapper, the status-to-exception mapper handed to a
// GoogleApi.
package com.google.firebase;

public class FirebaseExceptionMapper {
}
