// Working replacement for the Firebase Realtime Database (the SDK is not served by the registry):
// the database is a JSON tree, in the shape of a database export, read from the file that the
// system property firebase.database.file names.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // Firebase rejects paths containing '.', '#', '$', '[' or ']'; this accepts any string.
        return new DatabaseReference(this, path);
    }

    /** Reads the whole tree anew, so that each listener sees the file as it is now. */
    Object readTree() throws IOException, org.json.JSONException {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            throw new IOException("No database file: set the system property " + FILE_PROPERTY);
        }
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new JSONTokener(text).nextValue();
    }
}
