/*
 * Logs a failed detailed order path load at error level; the throwable passed in may be null.
 */
package com.zenberel.delivery.ui.orders.available.map

import ru.mibetec.base.logging.Log

internal object OrderPathLoadErrorLogger : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        Log.error("Failed to load detailed order path", error)
    }
}
