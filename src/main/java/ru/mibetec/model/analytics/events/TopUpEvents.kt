/*
 * Top-up analytics values: where a top-up started and which action was taken.
 */
package ru.mibetec.model.analytics.events

object TopUpEvents {
    enum class Source {
        WALLET,
        ORDER_DETAILS,
        ORDERS,
        WAITING_PAGE
    }

    enum class Action {
        TOP_UP,
        OPEN_INSTRUCTIONS
    }
}
