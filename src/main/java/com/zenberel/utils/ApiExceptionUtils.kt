package com.zenberel.utils

import androidx.annotation.StringRes
import errors.ApiErrorDetails
import java.io.IOException
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources

/*
 * Messages and checks for errors of API calls.
 */

fun Throwable.isApiException(): Boolean = this is ApiException

/**
 * Errors a background layer may drop: no network, or a method the courier isn't allowed.
 */
fun Throwable.isIgnorableApiError(): Boolean = when (this) {
    is IOException -> true
    is ApiException -> error?.codes?.any {
        it == ApiErrorCode.NETWORK_ERROR || it == ApiErrorCode.API_METHOD_NOT_ALLOWED
    } == true
    else -> false
}

/** The names of the parameters the API refused. */
fun ApiErrorDetails.errorFieldNames(): Set<String> = parameterErrors.keys

fun ApiErrorDetails.toFieldNames(): Set<String> = errorFieldNames()

/**
 * The message of the API when it sent one, else the string [defaultResId].
 */
fun StringResources.getApiErrorMessage(error: Throwable, @StringRes defaultResId: Int): String =
        (error as? ApiException)?.error?.message?.takeIf { it.isNotBlank() } ?: getString(defaultResId)

fun getErrorMessage(strings: StringResources, error: ApiException, @StringRes defaultResId: Int): String =
        strings.getApiErrorMessage(error, defaultResId)

fun toErrorMessage(strings: StringResources, error: Throwable, @StringRes defaultResId: Int): String =
        strings.getApiErrorMessage(error, defaultResId)

/**
 * The message for the user, followed by the error codes (for the crash report).
 */
fun StringResources.crashlyticsString(error: Throwable, @StringRes defaultResId: Int): String {
    val codes = (error as? ApiException)?.error?.codes.orEmpty()
    val message = getApiErrorMessage(error, defaultResId)
    return if (codes.isEmpty()) message else "$message (${codes.joinToString()})"
}
