// Stand-in for the Firebase Realtime Database client and its server (not served here): one
// in-memory JSON-like tree per app process. Writes change the tree at once; value listeners get
// the current value when added and again after each change at, above or under their path, posted
// to the main looper as the real client does.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;
    private static Object process;

    final Map<String, Object> root = new TreeMap<>();
    final List<Query.Registration> registrations = new ArrayList<>();
    private long pushSequence;

    /** One database per process; a new Application is a new process and starts empty. */
    public static synchronized FirebaseDatabase getInstance() {
        Object app = ActivityThread.currentApplication();
        if (instance == null || process != app) {
            instance = new FirebaseDatabase();
            process = app;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) {
            if (!p.isEmpty()) parts.add(p);
        }
        return parts;
    }

    /** Keys of 8 time characters and 12 sequence characters: unique, and sorted in time order. */
    synchronized String pushKey() {
        char[] key = new char[20];
        long time = System.currentTimeMillis();
        for (int i = 7; i >= 0; i--, time >>>= 6) key[i] = PUSH_CHARS.charAt((int) (time & 63));
        long seq = ++pushSequence;
        for (int i = 19; i >= 8; i--, seq >>>= 6) key[i] = PUSH_CHARS.charAt((int) (seq & 63));
        return new String(key);
    }

    Object get(List<String> path) {
        Object node = root;
        for (String part : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        Map<String, Object> node = root;
        List<Map<String, Object>> parents = new ArrayList<>();
        for (String part : path.subList(0, path.size() - 1)) {
            Object next = node.get(part);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new TreeMap<String, Object>();
                node.put(part, next);
            }
            parents.add(node);
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value != null) {
            node.put(last, value);
            return;
        }
        node.remove(last);
        // Empty nodes do not exist in the tree: drop the parents that the removal left empty.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            node = parents.get(i);
            node.remove(path.get(i));
        }
    }

    /** Delivers once to each listener at, above or under one of the written paths. */
    void changed(List<List<String>> written) {
        for (Query.Registration r : new ArrayList<>(registrations)) {
            List<String> other = r.query.path;
            for (List<String> path : written) {
                int n = Math.min(other.size(), path.size());
                if (other.subList(0, n).equals(path.subList(0, n))) {
                    deliver(r);
                    break;
                }
            }
        }
    }

    void deliver(final Query.Registration r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!registrations.contains(r)) return;
                if (r.once) registrations.remove(r);
                r.listener.onDataChange(r.query.snapshot());
            }
        });
    }

    static List<String> join(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
