/*
 * Builds the payment event by reading transport and segment out of the verification spec once, at
 * construction.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * Sent when the courier reaches the payment part of registration.
 */
class PaymentEvent(spec: VerificationSpec, authorization: Any?) : Event("payment") {
    @AnalyticsParam("transport")
    val transport: ConfirmationTransport = spec.transport

    @AnalyticsParam("segment")
    val segment: Int? = spec.segment

    /**
     * The safe call keeps a null authorization null instead of the text "null"; any other value is
     * sent as its toString.
     */
    @AnalyticsParam("authorization")
    val authorization: String? = authorization?.toString()
}
