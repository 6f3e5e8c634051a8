package orderitems

import ru.mibetec.model.order.local.Order

/**
 * What changed in the back payment since the previous version of the order: its state (the
 * title) and its details.
 */
data class BackPaymentDiff(
    override val isTitleHighlighted: Boolean,
    override val isDetailsHighlighted: Boolean
) : BackgroundHighlights {

    companion object {
        /**
         * Without a previous version nothing is highlighted.
         */
        fun calculateDiff(order: Order, previousOrder: Order?): BackPaymentDiff {
            if (previousOrder == null) return BackPaymentDiff(false, false)
            return BackPaymentDiff(
                isTitleHighlighted = order.isBackpaymentCompelete != previousOrder.isBackpaymentCompelete,
                isDetailsHighlighted = order.backPaymentDetails != previousOrder.backPaymentDetails
            )
        }
    }
}
