package com.zenberel.delivery.ui.taxi.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.maps.MapPolyline
import ru.mibetec.base.utils.colorValue
import ru.mibetec.base.utils.dpToPxFloat
import ru.mibetec.map.base.MarkerImage

/**
 * The taxi home screen's resources, read from the context it is built with: the marker of an
 * order's point, the line of its route and the base colour of a heat map legend.
 */
class TaxiHomeResourceProvider(private val context: Context) {

    /** The route marker, drawn once and centred on its point. */
    val pointMarker: MarkerImage by lazy {
        val drawable = ContextCompat.getDrawable(context, R.drawable.marker_route)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        MarkerImage(bitmap, PointF(0.5f, 0.5f))
    }

    fun routeLine(points: List<LatLng>): MapPolyline =
        MapPolyline(points, context.dpToPxFloat(3f), context.colorValue(R.color.route_line))

    val legendBaseColor: Int
        get() = context.colorValue(ColorRes.heatmapLegendBase)
}
