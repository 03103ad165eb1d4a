// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the status-to-exception mapper handed to the API.
package com.google.firebase;

public class d_2 {
}
