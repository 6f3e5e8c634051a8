/*
 * Names the app sections that a help analytics source can point to.
 */
package ru.mibetec.model.analytics.events

object HelpEvents {
    enum class Source {
        ORDERS,
        PROFILE,
        AUTHORIZATION,
        WAITING_PAGE
    }
}
