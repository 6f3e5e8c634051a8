package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.AbandonState
import ru.mibetec.model.order.local.OrderAbandonMethod

data class AbandonViewItem(
    val abandonState: AbandonState,
    val formattedAbandonFee: String?,
    val minutesBeforeCritical: Long,
    val ratingChangeComment: String?
) : AdapterItem() {
    /**
     * Both flags read the same methods collection, so an item can be both isAutoFeeFree and isAuto
     * at once.
     */
    val isAutoFeeFree: Boolean
        get() = abandonState.methods.contains(OrderAbandonMethod.AUTO_FEE_FREE)

    val isAuto: Boolean
        get() = abandonState.methods.contains(OrderAbandonMethod.AUTO)
}
