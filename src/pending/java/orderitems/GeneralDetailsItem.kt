package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The general details of an order: cargo, notes, what the delivery needs, and what changed.
 */
data class GeneralDetailsItem(
    val cargoDescription: String,
    val matterNote: String?,
    val note: String,
    val requiresCar: Boolean,
    val requiresLifting: Boolean,
    val cargoWeight: String?,
    val orderId: String,
    val paymentInstruction: String?,
    val diff: GeneralDetailsDiff?
) : AdapterItem()
