package ru.mibetec.base.model.network.error

import errors.ApiErrorDetails

/**
 * A request that the API answered with an error; [error] tells which.
 */
class ApiException(val error: ApiErrorDetails) : RuntimeException(error.toString())
