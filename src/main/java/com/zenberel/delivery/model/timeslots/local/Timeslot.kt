package com.zenberel.delivery.model.timeslots.local

import com.google.gson.annotations.SerializedName
import ru.mibetec.model.geokeypoint.local.GeoKeyPoint

/**
 * A time slot the server offers: its start and finish (ISO date times), where and for which
 * vehicle type and tariff it runs, and the text the server gives to describe it; its labels, the key
 * points and route of its area, and the contract it is booked under once booked.
 */
data class Timeslot(
    @SerializedName("id") val id: Long,
    @SerializedName("start_date_time") val startDateTime: String?,
    @SerializedName("finish_date_time") val finishDateTime: String?,
    @SerializedName("region_id") val regionId: Long?,
    @SerializedName("vehicle_type_id") val vehicleTypeId: Long?,
    @SerializedName("tariff_id") val tariffId: Long?,
    @SerializedName("description") val description: String?,
    @SerializedName("tags") val tags: List<Tag>?,
    @SerializedName("key_points") val keyPoints: List<GeoKeyPoint>?,
    @SerializedName("route") val route: List<GeoKeyPoint>?,
    @SerializedName("contract_id") val contractId: Long?
)
