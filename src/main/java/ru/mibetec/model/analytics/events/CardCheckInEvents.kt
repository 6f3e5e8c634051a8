/*
 * Groups the card check-in names with the launch event; enum values reach analytics as lowercased
 * names.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

object CardCheckInEvents {
    enum class Name {
        PAYMENT_ACTION,
        ACTIVATION_ACTION,
        PAYMENT_LAST_STEP,
        PAYMENT_DETAILS
    }

    class Launched(
        @AnalyticsParam("order_id")
        val orderId: String?,
        @AnalyticsParam("source")
        val source: Source
    ) : Event("card_check_in_launched") {
        /**
         * A launch from the error popup therefore sends source as error_popup.
         */
        enum class Source {
            CHECKIN,
            ERROR_POPUP
        }
    }
}
