/*
 * Adapter item for an order's payment. Its state comes from the photo requirement, and isFinished
 * follows that state, so a Done requirement makes the item finished. The other getters expose
 * constructor values under view names.
 */
package orderitems

import com.zenberel.delivery.model.PaymentState
import com.zenberel.delivery.model.PhotoRequirement

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * This is a plain class, so equality is identity, and two items built from the same values still
 * compare unequal.
 */
class PaymentViewItem(
    val requirement: PhotoRequirement,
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
     * Paid once the required photo is done; pending and overdue both count as not paid.
     */
    val state: PaymentState
        get() = if (requirement is PhotoRequirement.Done) PaymentState.Paid else PaymentState.NotPaid

    val isFinished: Boolean
        get() = state is PaymentState.Paid

    val isExpanded: Boolean
        get() = expanded

    val isEnabled: Boolean
        get() = enabled

    val isHighlighted: Boolean
        get() = indicator

    val sberbankLogin: String
        get() = codSberbankLogin
}
