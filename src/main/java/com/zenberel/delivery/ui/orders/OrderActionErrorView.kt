package com.zenberel.delivery.ui.orders

import android.content.Context
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog

/**
 * Where the order's action errors are shown: an error alert over the given screen.
 */
class OrderActionErrorView(val context: Context) {

    fun showError(message: CharSequence) {
        context.showAlertDialog(appearance = AlertDialogAppearance.Preset.ERROR, message = message)
    }
}
