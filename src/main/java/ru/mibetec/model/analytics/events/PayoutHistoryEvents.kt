/*
 * Sources for payout history analytics; WALLET is the only one.
 */
package ru.mibetec.model.analytics.events

object PayoutHistoryEvents {
    enum class Source {
        WALLET
    }
}
