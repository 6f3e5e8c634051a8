package ru.mibetec.base.utils

/**
 * A value that may be absent, for streams that can't carry null.
 */
data class Optional<T>(val value: T?) {
    fun get(): T? = value

    fun orNull(): T? = value
}
