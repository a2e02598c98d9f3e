// Stand-in for the Firebase Realtime Database client (not served here): a path in the
// in-memory tree that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, null, 0);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.join(path, FirebaseDatabase.split(pathString)));
    }

    public DatabaseReference push() {
        return child(db.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Writes the value here, replacing what was there; null removes it. */
    public Task<Void> setValue(Object value) {
        db.set(path, Mapper.toTree(value));
        db.changed(Collections.singletonList(path));
        return Tasks.forResult(null);
    }

    /** Writes each value at its path, taken relative to this reference, as one change. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        List<List<String>> written = new ArrayList<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> target = FirebaseDatabase.join(path, FirebaseDatabase.split(e.getKey()));
            db.set(target, Mapper.toTree(e.getValue()));
            written.add(target);
        }
        db.changed(written);
        return Tasks.forResult(null);
    }
}
