package mapdata

import androidx.annotation.ColorInt
import com.google.android.gms.maps.model.LatLng

/**
 * A circle to draw on the map: its centre, its radius in meters and its colour.
 */
data class MapCircle(
    val center: LatLng,
    val radius: Double,
    @ColorInt val color: Int
)
