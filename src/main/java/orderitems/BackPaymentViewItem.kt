package orderitems

import com.zenberel.delivery.model.PaymentState

import ru.mibetec.base.ui.adapter.AdapterItem

data class BackPaymentViewItem(
    val transfer: CharSequence,
    val details: String?,
    val completed: Boolean,
    val diff: BackPaymentDiff,
    val expanded: Boolean,
    val state: PaymentState
) : AdapterItem() {

    /**
     * Only the Paid state counts as paid out; every other PaymentState gives false.
     */
    val isPaidOut: Boolean
        get() = state is PaymentState.Paid
}
