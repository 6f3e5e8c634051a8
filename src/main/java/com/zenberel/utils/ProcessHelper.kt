package com.zenberel.utils

import android.os.Process
import android.os.SystemClock
import ru.mibetec.base.logging.Log

/**
 * Marks the moment the app's services are up in this process and logs how long the start took.
 */
class ProcessHelper private constructor() {

    @Volatile
    var isStarted: Boolean = false
        private set

    fun start() {
        if (isStarted) return
        isStarted = true
        val startupMs = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        Log.info(TAG, "process ${Process.myPid()} started in $startupMs ms")
    }

    companion object {
        private const val TAG = "ProcessHelper"

        private val instance = ProcessHelper()

        @JvmStatic
        fun getInstance(): ProcessHelper = instance
    }
}
