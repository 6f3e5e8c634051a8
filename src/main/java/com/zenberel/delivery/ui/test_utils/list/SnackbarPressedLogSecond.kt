/*
 * Logs a debug line, identical to SnackbarPressedLogFirst, on a snackbar button press.
 */
package com.zenberel.delivery.ui.test_utils.list

import ru.mibetec.base.logging.Log

private object SnackbarPressedLogSecond : () -> Unit {
    override fun invoke() {
        Log.debug("Snackbar test", "Pressed snackbar button")
    }
}
