package com.zenberel.utils

import com.google.android.gms.maps.model.LatLng
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.GeoUtils

object GoogleMapsUtils {
    @JvmStatic
    fun toLocation(latLng: LatLng): GeoLocation = GeoLocation(latLng.latitude, latLng.longitude)
}

/** Whether [a] and [b] are within [NEAR_DISTANCE_M] metres of each other. */
fun isNear(a: LatLng, b: LatLng): Boolean =
        GeoUtils.distance(a.latitude, a.longitude, b.latitude, b.longitude) < NEAR_DISTANCE_M

private const val NEAR_DISTANCE_M = 10.0
