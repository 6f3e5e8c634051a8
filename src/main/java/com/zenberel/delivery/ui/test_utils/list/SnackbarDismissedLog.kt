/*
 * Logs each snackbar dismissal under the "Snackbar test" tag, including the event's string form.
 */
package com.zenberel.delivery.ui.test_utils.list

import ru.mibetec.base.logging.Log
import ru.mibetec.base.ui.snackbar.SnackbarPlus

private object SnackbarDismissedLog : (SnackbarPlus.DismissEvent) -> Unit {
    override fun invoke(it: SnackbarPlus.DismissEvent) {
        Log.debug("Snackbar test", "Dismissed $it")
    }
}
