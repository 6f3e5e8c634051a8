// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics is not served by the
// registry). Nothing is uploaded: each recorded exception is written to the log and kept, in order.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal exception recorded", throwable);
        recorded.add(throwable);
    }

    /** The exceptions recorded so far, oldest first (stand-in only). */
    public List<Throwable> getRecordedExceptions() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }
}
