/*
 * Logs a debug "Shown" line under the "Snackbar test" tag.
 */
package com.zenberel.delivery.ui.test_utils.list

import ru.mibetec.base.logging.Log

private object SnackbarShownLog : () -> Unit {
    override fun invoke() {
        Log.debug("Snackbar test", "Shown")
    }
}
