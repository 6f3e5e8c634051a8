/*
 * Describes an order offered by push and builds it from the push's data map: ids and texts are
 * taken as strings, times are parsed without throwing, and durations are read as whole seconds.
 * The offer's life starts at createdAt and lasts timeToLive, and these two give the popup's
 * display window. createdAt falls back to the current time when the payload lacks it or can't be
 * parsed.
 */
package com.zenberel.delivery.model.on_demand_popup.local

import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.model.order_popup.local.RejectionBanRules
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Period
import org.joda.time.Seconds
import ru.mibetec.model.shared.order_list.OrderListItemType

/**
 * An order (or batch) offered by push: delivery window, texts and how long the offer lives.
 */
data class OnDemandPopup(
    val orderId: String,
    val typeForAnalytics: OrderListItemType,
    val uuid: String,
    val createdAt: DateTime,
    val startDeliveryTimeLow: DateTime?,
    val startDeliveryTimeHigh: DateTime?,
    val duration: Duration?,
    val title: String?,
    val body: String?,
    val city: String?,
    val timeToLive: Seconds,
    val expired: Boolean,
    override val type: OrderPopupType,
    override val travelTimeToFirstAddress: Duration? = null,
    override val rejectionBanRules: RejectionBanRules? = null
) : OrderPopup, Serializable {

    /**
     * Reads the popup from a push payload.
     */
    constructor(typeForAnalytics: OrderListItemType, data: Map<String, Any?>, type: OrderPopupType) : this(
        orderId = (data["order_id"] ?: data["id"]).toString(),
        typeForAnalytics = typeForAnalytics,
        uuid = data["uuid"]?.toString().orEmpty(),
        createdAt = data.dateTime("created_at") ?: DateTime.now(),
        startDeliveryTimeLow = data.dateTime("start_delivery_time_low"),
        startDeliveryTimeHigh = data.dateTime("start_delivery_time_high"),
        duration = data.long("duration")?.let { Duration.standardSeconds(it) },
        title = data["title"]?.toString(),
        body = data["body"]?.toString(),
        city = data["city"]?.toString(),
        timeToLive = Seconds.seconds(data.long("time_to_live")?.toInt() ?: 0),
        expired = false,
        type = type,
        travelTimeToFirstAddress = data.long("travel_time_to_first_address")?.let { Duration.standardSeconds(it) },
        rejectionBanRules = data.long("rejections_until_ban")?.let { count ->
            RejectionBanRules(count.toInt(), data.long("ban_duration_hours")?.let { Period.hours(it.toInt()) })
        }
    )

    /**
     * Equal to timeToLive; a payload without time_to_live gives zero.
     */
    override val displayDuration: Duration get() = timeToLive.toStandardDuration()

    /**
     * Example: created at 12:00:00 with a time_to_live of 90, the display ends at 12:01:30.
     */
    override val displayEnd: DateTime? get() = createdAt.plus(timeToLive)

    private companion object {
        // Reads numbers through their text, so 30, 30L and "30" all give 30; a Double such as 30.0
        // or any other text gives null.
        fun Map<String, Any?>.long(key: String): Long? = this[key]?.toString()?.toLongOrNull()

        // A value that Joda can't parse as an ISO date-time gives null instead of throwing.
        fun Map<String, Any?>.dateTime(key: String): DateTime? =
            this[key]?.toString()?.let { runCatching { DateTime.parse(it) }.getOrNull() }
    }
}
