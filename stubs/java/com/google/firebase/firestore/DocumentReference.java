// Stand-in for Cloud Firestore's DocumentReference. Updating a document that does not exist fails,
// as it does on the real database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<Void> update(String field, Object value) {
        return update(Collections.singletonMap(field, value));
    }

    public Task<Void> update(Map<String, Object> fields) {
        synchronized (db) {
            Map<String, Object> document = db.documents(collection).get(id);
            if (document == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + id));
            }
            // Keys go in as given, whereas the real SDK reads a dotted key as a path into nested
            // maps.
            document.putAll(fields);
        }
        db.changed(collection);
        return Tasks.forResult(null);
    }
}
