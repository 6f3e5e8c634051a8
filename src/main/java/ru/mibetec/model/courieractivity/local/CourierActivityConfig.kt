/*
 * Holds the location-tracking settings as whole numbers. Every field has a default, so
 * CourierActivityConfig() is a complete config. The Duration getters convert the second counts on
 * each read.
 */
package ru.mibetec.model.courieractivity.local

import com.google.gson.annotations.SerializedName
import org.joda.time.Duration

/**
 * How the courier's location is tracked: how often fixes are asked for and sent, and how accurate
 * they must be.
 */
data class CourierActivityConfig(
    @SerializedName("tracking_interval_seconds")
    val trackingIntervalSeconds: Long = 60,
    @SerializedName("min_tracking_interval_seconds")
    val minTrackingIntervalSeconds: Long = 10,
    @SerializedName("min_time_seconds")
    val minTimeSeconds: Long = 30,
    @SerializedName("min_distance_seconds")
    val minDistanceSeconds: Long = 10,
    @SerializedName("desired_accuracy")
    val desiredAccuracy: Long = 100,
    @SerializedName("required_accuracy")
    val requiredAccuracy: Long = 500
) {
    /**
     * Converted on every read; for example, the default of 60 gives a 60-second Duration.
     */
    val trackingInterval: Duration get() = Duration.standardSeconds(trackingIntervalSeconds)

    val minTrackingInterval: Duration get() = Duration.standardSeconds(minTrackingIntervalSeconds)

    val minTime: Duration get() = Duration.standardSeconds(minTimeSeconds)

    /**
     * Read like the others, so minDistanceSeconds of 10 gives a 10-second Duration.
     */
    val minDistance: Duration get() = Duration.standardSeconds(minDistanceSeconds)
}
