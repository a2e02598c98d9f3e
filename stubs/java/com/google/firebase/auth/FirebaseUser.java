// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): an account of the in-memory
// account list.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;
    final String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
