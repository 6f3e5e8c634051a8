/*
 * Builds the registration_form_opened event the same way PaymentEvent does: transport and segment
 * are copied from the spec at construction, and authorization is kept as text.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationFormOpenedEvent2(spec: VerificationSpec, authorization: Any?) : Event("registration_form_opened") {
    @AnalyticsParam("transport")
    val transport: ConfirmationTransport = spec.transport

    @AnalyticsParam("segment")
    val segment: Int? = spec.segment

    /**
     * A null authorization stays null rather than becoming "null".
     */
    @AnalyticsParam("authorization")
    val authorization: String? = authorization?.toString()
}
