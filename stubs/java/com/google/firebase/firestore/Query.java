// Stand-in for Cloud Firestore's Query: the documents of a collection whose fields equal the values
// asked for.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore db;
    final String collection;
    private final Map<String, Object> equal;

    Query(FirebaseFirestore db, String collection, Map<String, Object> equal) {
        this.db = db;
        this.collection = collection;
        this.equal = equal;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(equal);
        more.put(field, value);
        return new Query(db, collection, more);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Watch watch = new Watch(this, listener);
        synchronized (db) {
            db.watches.add(watch);
        }
        watch.fire();
        return () -> {
            synchronized (db) {
                db.watches.remove(watch);
            }
        };
    }

    QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (db) {
            for (Map.Entry<String, Map<String, Object>> document : db.documents(collection).entrySet()) {
                if (matches(document.getValue())) {
                    found.add(new QueryDocumentSnapshot(document.getKey(), new LinkedHashMap<>(document.getValue())));
                }
            }
        }
        return new QuerySnapshot(found);
    }

    private boolean matches(Map<String, Object> fields) {
        for (Map.Entry<String, Object> condition : equal.entrySet()) {
            // A missing field reads as null here, so whereEqualTo(f, null) also matches documents
            // that lack f; real Firestore matches only an explicit null.
            if (!same(fields.get(condition.getKey()), condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static final class Watch {
        final Query query;
        private final EventListener<QuerySnapshot> listener;

        Watch(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        /**
         * This runs on each write to the collection, even one that leaves this query's matches as
         * they were; the real SDK fires only when they change.
         */
        void fire() {
            QuerySnapshot snapshot = query.snapshot();
            query.db.main.post(() -> listener.onEvent(snapshot, null));
        }
    }
}
