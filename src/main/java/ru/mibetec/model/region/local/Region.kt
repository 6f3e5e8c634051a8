package ru.mibetec.model.region.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A region the service works in: its centre and, where the server gives it, its border as
 * latitude/longitude pairs.
 */
data class Region(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("lat")
    val latitude: Double,
    @SerializedName("lon")
    val longitude: Double,
    @SerializedName("polygon")
    val polygon: List<List<Double>>? = null
) : Serializable
