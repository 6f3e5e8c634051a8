package orderitems

import org.joda.time.Duration
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.AbandonState
import ru.mibetec.model.order.local.OrderAbandonMethod
import time.TimeProvider

/**
 * The abandon button of an order: its state, the rating change it costs, and the formatted fee
 * (freeAbandonsLeft) over the free-abandons period.
 */
data class AbandonViewItem(
    val abandonState: AbandonState,
    val ratingChange: String?,
    val freeAbandonsLeft: String?,
    val freeAbandonsPeriodDays: Int
) : AdapterItem() {
    /**
     * Both flags read the same methods collection, so an item can be both isAutoFeeFree and isAuto
     * at once.
     */
    val isAutoFeeFree: Boolean
        get() = abandonState.methods.contains(OrderAbandonMethod.AUTO_FEE_FREE)

    val isAuto: Boolean
        get() = abandonState.methods.contains(OrderAbandonMethod.AUTO)

    val formattedAbandonFee: String
        get() = freeAbandonsLeft.orEmpty()

    val ratingChangeComment: String?
        get() = ratingChange

    /**
     * Minutes from the item's creation to the critical time; 0 without a critical time.
     */
    val minutesBeforeCritical: Long =
        abandonState.criticalTime?.let { Duration(TimeProvider.now(), it).standardMinutes } ?: 0L
}
