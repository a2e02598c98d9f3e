// Stand-in for Firebase's app object (Firebase is not served here without AndroidX). The
// stand-in services need no configuration, so initialising does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
