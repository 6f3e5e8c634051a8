/*
 * Sent as arrival_failed. Each of the nine values is nullable, and any null one is left out of the
 * parameters. A failure reported with no latitude, longitude or accuracy still sends the remaining
 * keys. Non-enum values are passed on as given.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class ArrivalFailedEvent(
    @AnalyticsParam("order_id")
    val orderId: String?,
    @AnalyticsParam("address_id")
    val addressId: Any?,
    @AnalyticsParam("sequence")
    val sequence: Any?,
    @AnalyticsParam("error_code")
    val errorCode: Any?,
    @AnalyticsParam("distance_to_address")
    val distanceToAddress: Any?,
    @AnalyticsParam("staleness_seconds")
    val stalenessSeconds: Any?,
    @AnalyticsParam("latitude")
    val latitude: Any?,
    @AnalyticsParam("longitude")
    val longitude: Any?,
    @AnalyticsParam("accuracy")
    val accuracy: Any?
) : Event("arrival_failed")
