package ru.mibetec.model.geokeypoint.local

import com.google.gson.annotations.SerializedName
import ru.mibetec.model.shared.MapPoint

/**
 * A named place on a time slot's route.
 */
data class GeoKeyPoint(
    @SerializedName("point")
    val point: MapPoint,
    @SerializedName("name")
    val name: String?
)
