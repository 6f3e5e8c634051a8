/*
 * GeoLocation writes its latitude and longitude to a Parcel as two doubles and reads them back in
 * the same order. GeoUtils gives the haversine great-circle distance on a sphere of fixed radius,
 * so results are approximate for the real Earth.
 */
package ru.mibetec.base.utils

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A point on the Earth, in degrees.
 */
data class GeoLocation(val latitude: Double, val longitude: Double) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GeoLocation> {
        /**
         * Kotlin evaluates arguments left to right, so the first double read becomes latitude,
         * matching the write order in writeToParcel.
         */
        override fun createFromParcel(source: Parcel) = GeoLocation(source.readDouble(), source.readDouble())
        override fun newArray(size: Int) = arrayOfNulls<GeoLocation>(size)
    }
}

object GeoUtils {

    private const val EARTH_RADIUS_M = 6_371_000.0

    /** Great-circle distance between two points, in metres. */
    @JvmStatic
    fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        // Rounding can push a slightly above 1 for nearly opposite points, and the clamp keeps
        // asin from getting a value it can't take. One degree of latitude apart gives a ≈ 7.6e-5
        // and about 111,195 m.
        return 2 * EARTH_RADIUS_M * asin(sqrt(a.coerceIn(0.0, 1.0)))
    }

    @JvmStatic
    fun distanceBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double = distance(lat1, lng1, lat2, lng2)
}
