package ru.mibetec.model.shared

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A point on the map.
 */
data class MapPoint(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double
) : Serializable
