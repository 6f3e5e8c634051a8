/*
 * Carries one location fix in the shape sent to the server, and can be built from an Android
 * Location.
 */
package ru.mibetec.model.courieractivity.local

import android.location.Location
import com.google.gson.annotations.SerializedName

/**
 * One fix of the courier's location, as sent to the server.
 */
data class CourierLocation(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("accuracy")
    val accuracy: Float,
    @SerializedName("speed")
    val speed: Float,
    @SerializedName("time")
    val time: Long,
    @SerializedName("is_mock")
    val isMock: Boolean
) {
    /**
     * Copies each Location field as it is. isFromMockProvider is deprecated on newer Android,
     * hence the suppression.
     */
    @Suppress("DEPRECATION")
    constructor(location: Location) : this(
        location.latitude,
        location.longitude,
        location.accuracy,
        location.speed,
        location.time,
        location.isFromMockProvider
    )
}
