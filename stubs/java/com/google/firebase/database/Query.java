// Stand-in for the Firebase Realtime Database client (not served here): a location with an
// optional child ordering, an equalTo filter and a limit, read from the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final Object equalTo;
    private final int limit;

    static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    Query(FirebaseDatabase db, List<String> path, String orderBy, Object equalTo, int limit) {
        this.db = db;
        this.path = Collections.unmodifiableList(path);
        this.orderBy = orderBy;
        this.equalTo = equalTo;
        this.limit = limit;
    }

    public Query orderByChild(String key) {
        return new Query(db, path, key, equalTo, limit);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value, limit);
    }

    public Query limitToFirst(int count) {
        return new Query(db, path, orderBy, equalTo, count);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        add(new Registration(this, listener, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        add(new Registration(this, listener, true));
    }

    private void add(Registration r) {
        db.registrations.add(r);
        db.deliver(r);
    }

    public void removeEventListener(ValueEventListener listener) {
        for (Iterator<Registration> i = db.registrations.iterator(); i.hasNext(); ) {
            Registration r = i.next();
            if (r.listener == listener && r.query.path.equals(path)) i.remove();
        }
    }

    DataSnapshot snapshot() {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        Object value = db.get(path);
        if (!(value instanceof Map) || (orderBy == null && equalTo == null && limit == 0)) {
            return new DataSnapshot(key, value);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderBy != null) {
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int c = compareValues(childValue(a.getValue()), childValue(b.getValue()));
                    // Ties fall back to plain string order of keys, as does a query with no
                    // ordering; Firebase sorts keys that parse as integers numerically first.
                    return c != 0 ? c : a.getKey().compareTo(b.getKey());
                }
            });
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            if (limit > 0 && result.size() == limit) break;
            if (equalTo != null && !equalTo.equals(childValue(child.getValue()))) continue;
            result.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(key, result.isEmpty() ? null : result);
    }

    private Object childValue(Object child) {
        if (orderBy == null) return null;
        // Only a direct child key is read, so an ordering path such as "a/b" finds nothing here,
        // though Firebase follows nested paths.
        return child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    /** Missing values first, then false, true, numbers, strings and objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return ra < rb ? -1 : 1;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }
}
