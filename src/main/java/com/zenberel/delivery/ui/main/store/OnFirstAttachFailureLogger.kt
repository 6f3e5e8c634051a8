/*
 * Logs a throwable at error level under tag MainStore, using the text from
 * OnFirstAttachFailureMessage.
 */
package com.zenberel.delivery.ui.main.store

import ru.mibetec.base.logging.Logger

private object OnFirstAttachFailureLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.error(e, "MainStore", OnFirstAttachFailureMessage)
    }
}
