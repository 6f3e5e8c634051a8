/*
 * Declares the calls made on an order batch's screen, such as loading and progress, the title,
 * orders and map, the action button and its dialogs, navigation to an order or to abandoning,
 * messages, errors and the wake lock.
 */
package com.zenberel.delivery.ui.order_batch

import ru.mibetec.model.order.local.Order

/**
 * The screen that OrderBatchDetailsFragment shows.
 */
interface OrderBatchDetailsView {

    fun showTitle(title: CharSequence)

    fun closeScreen()

    fun showAlert(title: CharSequence, message: CharSequence)

    fun showSuccessMessage(message: String)

    fun showLoading()

    fun hideLoading()

    fun dismissProgress()

    fun openOrderDetails(order: Order)

    fun showActionButton(button: OrderBatchDetailsActionButton)

    fun showAbandonWarning(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence)

    fun showProgress()

    fun showError(message: String)

    fun openAbandon(orderBatchId: Long)

    /**
     * The presenter passes the batch's orders here.
     */
    fun showOrderBatchItems(items: List<Any>)

    fun hideActionButton()

    fun showCriticalError(message: String)

    fun showConfirmDialog(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence)

    fun showMap()

    /**
     * The presenter acquires it for a batch whose orders are not all available, and releases it on
     * detach.
     */
    fun acquireWakeLock()

    fun releaseWakeLock()
}
