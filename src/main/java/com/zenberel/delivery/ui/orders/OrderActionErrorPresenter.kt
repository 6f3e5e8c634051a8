package com.zenberel.delivery.ui.orders

import com.zenberel.delivery.R
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.model.checkin.local.OfflineRequestException

/**
 * Turns a failed order action into the error that the screen shows. Offline failures are
 * expected and get the network message; others are logged and get the unknown-error message.
 */
class OrderActionErrorPresenter {

    fun showError(error: Throwable, view: OrderActionErrorView) {
        val message = if (error is OfflineRequestException) {
            R.string.order_action_network_error
        } else {
            ErrorLogger.log(error)
            R.string.general_unknown_error
        }
        view.showError(view.context.getString(message))
    }
}
