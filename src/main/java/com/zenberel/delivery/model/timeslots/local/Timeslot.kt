package com.zenberel.delivery.model.timeslots.local

import com.google.gson.annotations.SerializedName

/**
 * A time slot the server offers: its start and finish (ISO date times), where and for which
 * vehicle type and tariff it runs, and the text the server gives to describe it.
 */
data class Timeslot(
    @SerializedName("id") val id: Long,
    @SerializedName("start_date_time") val startDateTime: String?,
    @SerializedName("finish_date_time") val finishDateTime: String?,
    @SerializedName("region_id") val regionId: Long?,
    @SerializedName("vehicle_type_id") val vehicleTypeId: Long?,
    @SerializedName("tariff_id") val tariffId: Long?,
    @SerializedName("description") val description: String?
)
