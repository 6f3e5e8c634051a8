/*
 * Every alias here ends in one of debug, info, warning or error, which call logcat directly.
 * reportError and the top-level helpers also pass the throwable on to ErrorLogger.
 */
package ru.mibetec.base.logging

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * App log on top of logcat. Debug and info messages are written only in debuggable builds (set by
 * [init]); warnings and errors always are.
 */
object Log {

    private const val DEFAULT_TAG = "App"

    /**
     * Starts as true, so debug and info are written until init runs. It is volatile so that a
     * value set by init on one thread is seen on the others.
     */
    @Volatile
    private var verbose = true

    @JvmStatic
    fun init(context: Context) {
        // In Kotlin, the infix `and` binds tighter than `!=`, so this reads (flags and
        // FLAG_DEBUGGABLE) != 0.
        verbose = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        if (verbose) android.util.Log.d(tag, message)
    }

    @JvmStatic
    fun debug(message: String) = debug(DEFAULT_TAG, message)

    @JvmStatic
    fun d(tag: String, message: String) = debug(tag, message)

    /**
     * A null message is written as the text "null".
     */
    @JvmStatic
    fun d(message: String?) = debug(DEFAULT_TAG, message.toString())

    @JvmStatic
    fun info(tag: String, message: String) {
        if (verbose) android.util.Log.i(tag, message)
    }

    @JvmStatic
    fun info(message: String) = info(DEFAULT_TAG, message)

    @JvmStatic
    fun i(message: String) = info(DEFAULT_TAG, message)

    @JvmStatic
    fun logWithTag(tag: String, message: String) = debug(tag, message)

    @JvmStatic
    @JvmOverloads
    fun warning(tag: String, message: String, t: Throwable? = null) {
        android.util.Log.w(tag, message, t)
    }

    @JvmStatic
    fun warning(message: String, t: Throwable?) = warning(DEFAULT_TAG, message, t)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, message: String, t: Throwable? = null) = warning(tag, message, t)

    @JvmStatic
    fun warn(message: String, t: Throwable?) = warning(DEFAULT_TAG, message, t)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String, t: Throwable? = null) {
        android.util.Log.e(tag, message, t)
    }

    @JvmStatic
    fun error(message: String, t: Throwable?) = error(DEFAULT_TAG, message, t)

    @JvmStatic
    fun e(tag: String, message: String, t: Throwable?) = error(tag, message, t)

    @JvmStatic
    fun e(message: String, t: Throwable?) = error(DEFAULT_TAG, message, t)

    @JvmStatic
    fun exception(message: String, t: Throwable?) = error(DEFAULT_TAG, message, t)

    @JvmStatic
    fun logException(message: String, t: Throwable?) = error(DEFAULT_TAG, message, t)

    /**
     * An error that is also handed to the crash report ([ErrorLogger]).
     */
    @JvmStatic
    fun reportError(message: String, t: Throwable?) {
        error(DEFAULT_TAG, message, t)
        // A new Exception carries message into the crash report, and it still works when t is
        // null.
        ErrorLogger.report(Exception(message, t))
    }
}

/**
 * message() is evaluated here, before Log.debug checks verbose, so the text is built whether or
 * not it is written.
 */
inline fun logDebug(tag: String, message: () -> String) = Log.debug(tag, message())

inline fun logWithTag(tag: String, message: () -> String) = Log.logWithTag(tag, message())

fun logError(message: String) = Log.error(message, null)

fun logCrashlytics(t: Throwable) = ErrorLogger.report(t)

inline fun logErrorAndCrashlytics(t: Throwable, tag: String, message: () -> String) {
    Log.error(tag, message(), t)
    // report logs t again under ErrorLogger's tag before recording it, so the error appears twice
    // in logcat.
    ErrorLogger.report(t)
}
