package ru.mibetec.model.checkin.retry

/**
 * Retries the check-ins that could not be sent, while started.
 */
interface CheckInRetryManager {
    fun start()

    fun stop()
}
