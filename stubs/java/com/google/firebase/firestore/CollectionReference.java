// Stand-in for Cloud Firestore's CollectionReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path, Collections.emptyMap());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, collection, id);
    }

    /** Stores a map as it is, or an object as its fields, under a new id. */
    public Task<DocumentReference> add(Object data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        synchronized (db) {
            db.documents(collection).put(id, fieldsOf(data));
        }
        db.changed(collection);
        return Tasks.forResult(document(id));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> fieldsOf(Object data) {
        if (data instanceof Map) {
            return new LinkedHashMap<>((Map<String, Object>) data);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        // Every non-static field is read, private ones too, up the class chain, and a subclass's
        // field wins over one of the same name; the real SDK maps public fields and getters
        // instead.
        for (Class<?> type = data.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    fields.putIfAbsent(field.getName(), field.get(data));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }
}
