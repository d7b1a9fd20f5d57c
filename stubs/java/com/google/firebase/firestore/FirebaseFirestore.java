// Stand-in for Cloud Firestore (its SDK is not served here): an in-memory database of collections
// of documents, one per process. Listeners are told on the main thread, as the real SDK does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();
    final List<Query.Watch> watches = new ArrayList<>();
    final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** Forgets every document and listener, as clearing the local store of a fresh install does. */
    public synchronized Task<Void> clearPersistence() {
        collections.clear();
        watches.clear();
        return Tasks.forResult(null);
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Map<String, Object>> documents(String collection) {
        return collections.computeIfAbsent(collection, c -> new LinkedHashMap<>());
    }

    /** Tells every listener on the collection its current matches, after a write. */
    void changed(String collection) {
        List<Query.Watch> now;
        synchronized (this) {
            now = new ArrayList<>(watches);
        }
        for (Query.Watch watch : now) {
            if (watch.query.collection.equals(collection)) {
                watch.fire();
            }
        }
    }
}
