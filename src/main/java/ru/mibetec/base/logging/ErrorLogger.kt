package ru.mibetec.base.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Non-fatal errors: [log] writes them to the log, [report] also records them to Crashlytics.
 */
object ErrorLogger {

    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun log(t: Throwable) {
        android.util.Log.e(TAG, t.message, t)
    }

    @JvmStatic
    fun log(message: String) {
        android.util.Log.e(TAG, message)
    }

    @JvmStatic
    fun logException(t: Throwable) = log(t)

    @JvmStatic
    fun report(t: Throwable) {
        log(t)
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
