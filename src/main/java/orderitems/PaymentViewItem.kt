package orderitems

import com.zenberel.delivery.model.PaymentState

import ru.mibetec.base.ui.adapter.AdapterItem

class PaymentViewItem(
    val state: PaymentState,
    val expanded: Boolean,
    val enabled: Boolean,
    val codSberbankLogin: String,
    val secondaryText: String?,
    val indicator: Boolean,
    val description: CharSequence,
    val orderId: String,
    val supportNote: String?
) : AdapterItem() {

    /**
     * Depends only on state being Paid; expanded, enabled and indicator do not affect it.
     */
    val isFinished: Boolean
        get() = state is PaymentState.Paid
}
