// Stand-in for Firebase Installations (com.google.firebase:firebase-installations is not served by
// the registry). Nothing is registered with a server: the id is a random one made on first use and
// kept for the life of the process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private final String id = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
