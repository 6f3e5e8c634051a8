/*
 * Reads the log files on the io scheduler, then posts them with the comment through ReportApi.
 */
package com.zenberel.delivery.model.messages.report

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Sends an app report: the given comment with the app's log files, as text.
 */
class ReportProvider(
    private val api: ReportApi,
    private val logDirectory: File
) {

    fun sendReport(comment: String): Completable =
        Single.fromCallable { readLogs() }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { logs -> api.sendReport(ReportRequest(comment, logs)) }

    /**
     * Files are joined in name order, one newline apart; subdirectories are skipped, and a
     * directory that can't be listed gives an empty text.
     */
    private fun readLogs(): String =
        logDirectory.listFiles()
            ?.filter { it.isFile }
            ?.sortedBy { it.name }
            ?.joinToString("\n") { it.readText() }
            .orEmpty()
}
