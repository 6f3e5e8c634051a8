/*
 * Defines the verify_phone_error event; error code and scene are untyped and nullable.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class VerifyPhoneErrorEvent(
    @AnalyticsParam("error_code")
    val errorCode: Any?,
    @AnalyticsParam("scene")
    val scene: Any?
) : Event("verify_phone_error")
