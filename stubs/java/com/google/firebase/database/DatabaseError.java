// Stand-in for the Firebase Realtime Database client (not served here). The in-memory tree
// never cancels a listener, so no error is ever delivered.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
