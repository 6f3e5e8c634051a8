/*
 * Defines the softpos_registration_not_finished event with a nullable country code.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class SoftposRegistrationNotFinishedEvent(
    @AnalyticsParam("country_code")
    val countryCode: String?
) : Event("softpos_registration_not_finished")
