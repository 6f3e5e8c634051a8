package ru.mibetec.model.checkin.local

import ru.mibetec.base.model.network.error.ApiErrorCode

/**
 * A check-in request that failed; canBeResent tells whether it was kept to be sent again later.
 */
class OfflineRequestException(
    val apiErrorCode: ApiErrorCode,
    val canBeResent: Boolean,
    cause: Throwable? = null
) : Exception("Check-in request failed: $apiErrorCode", cause)
