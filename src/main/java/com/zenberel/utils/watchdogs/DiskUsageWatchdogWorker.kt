package com.zenberel.utils.watchdogs

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.File
import java.util.concurrent.TimeUnit
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.base.logging.Log

/**
 * Once a day, measures the space the app takes on the device (its files and cache) and reports
 * when it grows over [LIMIT_BYTES], so that leaks of stored files are seen.
 */
class DiskUsageWatchdogWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    class DiskUsageExceededException(bytes: Long) : Exception("App data takes $bytes bytes")

    override fun doWork(): Result {
        val bytes = listOfNotNull(applicationContext.filesDir, applicationContext.cacheDir, applicationContext.dataDir)
                .distinct()
                .let { dirs -> dirs.filter { dir -> dirs.none { it != dir && dir.startsWith(it) } } }
                .sumOf { sizeOf(it) }
        Log.info(TAG, "app data takes $bytes bytes")
        if (bytes > LIMIT_BYTES) {
            ErrorLogger.report(DiskUsageExceededException(bytes))
        }
        return Result.success()
    }

    private fun sizeOf(file: File): Long =
            if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

    companion object {
        private const val TAG = "DiskUsageWatchdog"
        private const val WORK_NAME = "disk_usage_watchdog"
        const val LIMIT_BYTES = 500L * 1024 * 1024

        fun schedule(context: Context) {
            val request = PeriodicWorkRequest.Builder(DiskUsageWatchdogWorker::class.java, 1, TimeUnit.DAYS).build()
            WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
