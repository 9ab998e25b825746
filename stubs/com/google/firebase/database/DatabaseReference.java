// Part of the Realtime Database replacement (see FirebaseDatabase): a path into the JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Hands the listener the snapshot of this path, or the reason the tree can't be read. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Calls back once, at once; Firebase calls back later on the main thread and again on
        // every change.
        Object node;
        try {
            node = database.readTree();
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError(e.getClass().getSimpleName() + ": " + e.getMessage()));
            return listener;
        }
        String key = null;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            key = part;
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        listener.onDataChange(new DataSnapshot(key, node));
        return listener;
    }
}
