package orderitems

import com.zenberel.delivery.model.PaymentState
import com.zenberel.delivery.model.PhotoRequirement

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The back payment of an order: the amount line, its details, whether it is paid out, and what
 * changed since the previous version. An overdue one is shown opened.
 */
data class BackPaymentViewItem(
    val text: CharSequence,
    val orderFinancialDetails: String?,
    val isPaidOut: Boolean,
    val diff: BackPaymentDiff,
    val isOverdue: Boolean,
    val requirement: PhotoRequirement
) : AdapterItem() {

    val transfer: CharSequence
        get() = text

    val details: String?
        get() = orderFinancialDetails

    val isCompleted: Boolean
        get() = isPaidOut

    val isExpanded: Boolean
        get() = isOverdue

    val state: PaymentState
        get() = if (isPaidOut) PaymentState.Paid else PaymentState.NotPaid
}
