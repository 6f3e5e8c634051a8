package ru.mibetec.model.shared.order_list

import org.joda.time.DateTime
import ru.mibetec.model.shared.MapPoint

/** An entry of the courier's order lists: a single order or a batch of orders. */
interface OrderListItem {

    /** Tells entries apart across both kinds. */
    val uniqueId: Long

    val orderListType: OrderListItemType

    /** Where the entry's route starts; its pin stands there on the map. */
    val firstPointLocation: MapPoint

    /** When the entry starts, if it is known. */
    val startDate: DateTime?
        get() = null

    /** When the entry's next step is due, if it is known. */
    val nextDate: DateTime?
        get() = null

    /** How the courier's activity rating changes when the courier accepts the entry. */
    val taxiModeActivityRatingChangeOrderAccept: Int
        get() = 0

    /** How the courier's activity rating changes when the courier rejects the entry. */
    val taxiModeActivityRatingChangeOrderReject: Int
        get() = 0
}
