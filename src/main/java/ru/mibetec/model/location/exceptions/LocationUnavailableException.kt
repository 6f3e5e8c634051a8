package ru.mibetec.model.location.exceptions

/**
 * No fix good enough came before the request ended.
 */
class LocationUnavailableException(cause: Throwable) : Exception("Location unavailable", cause)
