package ru.mibetec.base.logging

/**
 * The app log with lazily built messages: a message is built only when it is written (see [Log]).
 */
object Logger {

    fun debug(tag: String, message: () -> String) = Log.debug(tag, message())

    fun d(tag: String, message: () -> String) = debug(tag, message)

    fun log(tag: String, message: () -> String) = debug(tag, message)

    fun info(tag: String, message: () -> String) = Log.info(tag, message())

    fun error(t: Throwable, tag: String, message: () -> String) = Log.error(tag, message(), t)
}
