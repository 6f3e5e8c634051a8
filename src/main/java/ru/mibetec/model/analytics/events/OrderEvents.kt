package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/** Values and events of the order analytics. */
object OrderEvents {

    /** Where the courier opened or took an order from. */
    enum class Source {
        LIST,
        MAP,
        BATCH,
        POPUP,
        ROUTE,
        NOTIFICATION,
        DEEP_LINK,
        LATENESS,
        TRANSACTIONS,
        UNDEFINED
    }

    enum class OrderType {
        AVAILABLE,
        ACTIVE,
        COMPLETED
    }

    enum class RefreshType {
        MANUAL,
        AUTOMATIC
    }

    /** The courier used a contact phone number of an order point. */
    class ContactAction(
        @AnalyticsParam("order_id")
        val orderId: String?,
        @AnalyticsParam("point_id")
        val pointId: String?,
        @AnalyticsParam("action")
        val action: Action
    ) : Event("order_contact_action") {

        enum class Action {
            CALL,
            SMS,
            WHATSAPP,
            COPY
        }
    }
}
