/*
 * Defines the verify_phone_success event with an untyped transport and scene and a nullable
 * integer segment.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class VerifyPhoneSuccessEvent(
    @AnalyticsParam("transport")
    val transport: Any?,
    @AnalyticsParam("segment")
    val segment: Int?,
    @AnalyticsParam("scene")
    val scene: Any?
) : Event("verify_phone_success")
