// Stand-in for Firebase Analytics, which cannot be had here. Nothing is logged or sent.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /** One instance per process, as with the real library. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // The context is ignored here, unlike in Firebase.
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
