/*
 * Loads one order batch through the order list provider, keeps it, and draws it on the attached
 * view with either an accept button or an abandon button. The button's style decides which dialog
 * a click shows. onAbandonConfirmed sends the accept request and then reloads, and
 * onAbandonWarningAccepted hands over to the abandon screen. Every request is disposed on detach,
 * and detaching also releases the wake lock that rendering a taken batch acquires.
 */
package com.zenberel.delivery.ui.order_batch

import com.zenberel.delivery.R
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.OrderBatchProvider
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.order_list.local.RefreshId
import ru.mibetec.model.shared.order_list.OrderListItemType

/**
 * The details of one order batch: its orders, its route and one action. A batch whose orders are
 * all still available can be accepted; a taken one can be abandoned, and keeps the screen on
 * while it is shown.
 */
class OrderBatchDetailsPresenter(
    private val orderBatchId: Long,
    private val refreshId: RefreshId?,
    private val orderListProvider: OrderListProvider,
    private val orderBatchProvider: OrderBatchProvider,
    private val strings: StringResources,
) : BasePresenter<OrderBatchDetailsView>() {

    /**
     * Cached after the first successful load, so a reattached view is drawn again without a new
     * request.
     */
    private var orderBatch: OrderBatch? = null

    override fun onViewAttached(view: OrderBatchDetailsView) {
        orderBatch?.let(::render) ?: load()
    }

    override fun onDetach() {
        view?.releaseWakeLock()
    }

    fun onItemClicked(order: Order) {
        view?.openOrderDetails(order)
    }

    /** The panel moves by itself; the screen has nothing to change. */
    fun onCollapseClicked() {}

    /** The panel moves by itself; the screen has nothing to change. */
    fun onExpandClicked() {}

    /** Opens the first order of the batch. */
    fun onDetailsClicked() {
        // Does nothing before the batch is loaded or when the batch has no orders.
        orderBatch?.orders?.firstOrNull()?.let { view?.openOrderDetails(it) }
    }

    fun onActionButtonClicked(button: OrderBatchDetailsActionButton) {
        // Dispatches on the style alone: PRIMARY asks to accept the batch, and DANGER warns before
        // abandoning it.
        when (button.style) {
            OrderBatchDetailsActionButton.Style.PRIMARY -> view?.showConfirmDialog(
                strings.getString(R.string.acceptBatchTitle),
                strings.getString(R.string.acceptBatchMessage),
                strings.getString(R.string.acceptBatchPositive),
                strings.getString(R.string.acceptBatchNegative),
            )
            OrderBatchDetailsActionButton.Style.DANGER -> view?.showAbandonWarning(
                strings.getString(R.string.batchAbandonWarningTitle),
                strings.getString(R.string.batchAbandonWarningMessage),
                strings.getString(R.string.batchAbandonWarningPositive),
                strings.getString(R.string.batchAbandonWarningNegative),
            )
        }
    }

    /** The courier confirmed taking the batch. */
    fun onAbandonConfirmed() {
        view?.showProgress()
        orderBatchProvider.acceptOrderBatch(orderBatchId)
            .observeOnMain()
            .subscribe(
                {
                    view?.dismissProgress()
                    view?.showSuccessMessage(strings.getString(R.string.batchAcceptedMessage))
                    // Reloads so that the batch's new state, and with it the button, is drawn.
                    load()
                },
                {
                    view?.dismissProgress()
                    // Shows the error's own message when it has one, otherwise the generic accept
                    // error.
                    view?.showError(it.message ?: strings.getString(R.string.batchAcceptError))
                },
            )
            .disposeOnDetach()
    }

    fun onAbandonWarningAccepted() {
        view?.openAbandon(orderBatchId)
    }

    private fun load() {
        view?.showLoading()
        // first throws when no OrderBatch in the refreshed items has this id, and the error branch
        // then shows a critical error.
        orderListProvider.refreshItem(orderBatchId.toString(), OrderListItemType.BATCH, refreshId)
            .map { items -> items.filterIsInstance<OrderBatch>().first { it.id == orderBatchId } }
            .observeOnMain()
            .subscribe(
                {
                    orderBatch = it
                    render(it)
                },
                { view?.showCriticalError(it.message ?: strings.getString(R.string.orders_list_error)) },
            )
            .disposeOnDetach()
    }

    private fun render(batch: OrderBatch) {
        // With no view attached nothing is drawn, and the batch stays cached for the next attach.
        val view = view ?: return
        view.hideLoading()
        view.showTitle(strings.getString(R.string.orderpopupscreen_batch_title))
        view.showOrderBatchItems(batch.orders)
        view.showMap()
        // all is also true for an empty list, so a batch with no orders gets the accept button.
        // Orders [AVAILABLE, AVAILABLE] get the accept button; [AVAILABLE, any other type] get the
        // abandon button.
        if (batch.orders.all { it.type == Order.Type.AVAILABLE }) {
            view.showActionButton(
                OrderBatchDetailsActionButton(
                    strings.getString(R.string.acceptBatchPositive),
                    null,
                    OrderBatchDetailsActionButton.Style.PRIMARY,
                )
            )
        } else {
            view.showActionButton(
                OrderBatchDetailsActionButton(
                    strings.getString(R.string.batchAbandonButton),
                    null,
                    OrderBatchDetailsActionButton.Style.DANGER,
                )
            )
            // Acquired on every render of such a batch; the only release here is in onDetach.
            view.acquireWakeLock()
        }
    }
}
