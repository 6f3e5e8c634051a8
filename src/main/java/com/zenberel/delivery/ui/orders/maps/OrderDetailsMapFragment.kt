package com.zenberel.delivery.ui.orders.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.maps.MapWrapperFragment
import ru.mibetec.base.utils.colorValue
import ru.mibetec.base.utils.dpToPxFloat
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.map.base.BaseMarker
import ru.mibetec.map.base.MapEvent
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.model.order.local.Order

/**
 * The map of the order details screen: a pin at each point of the order and its route, with the
 * camera fitted to them. Its height leaves room for the panel below it ([setBottomOffset]).
 */
class OrderDetailsMapFragment : Fragment() {

    private var order: Order? = null

    private val mapWrapper: MapWrapperFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.orderDetailsMapContainer) as? MapWrapperFragment else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.orderDetailsMapContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.orderDetailsMapContainer) == null) {
            childFragmentManager.beginTransaction().add(R.id.orderDetailsMapContainer, MapWrapperFragment()).commitNow()
        }
        order?.let(::showOrder)
    }

    /** Shows [order]; before the view exists it is kept and shown once it does. */
    fun setOrder(order: Order) {
        this.order = order
        if (view != null) showOrder(order)
    }

    /** The map takes the part of [containerHeight] that the panel, [panelHeight] tall, leaves free. */
    fun setBottomOffset(containerHeight: Int, panelHeight: Int) {
        val view = view ?: return
        val height = (containerHeight - panelHeight).coerceAtLeast(0)
        if (view.layoutParams?.height != height) {
            view.layoutParams = view.layoutParams?.apply { this.height = height }
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }

    private fun showOrder(order: Order) {
        val mapWrapper = mapWrapper ?: return
        val image = pointMarkerImage()
        mapWrapper.removeMarkers()
        mapWrapper.removeRoutes()
        order.points.forEach { mapWrapper.addMarker(BaseMarker(image, it.lat, it.lon)) }
        // The exact route when the order has one, else the rough one.
        val route = order.polylineRoute.ifEmpty { order.obfuscatedRoute }.map { LatLng(it.lat, it.lon) }
        if (route.isNotEmpty()) {
            mapWrapper.drawRoute(MapEvent(route, dpToPxFloat(3f), requireContext().colorValue(R.color.route_line)))
        }
        val points = order.points.map { LatLng(it.lat, it.lon) } + route
        mapWrapper.zoomToPoints(points, dpToPxInt(48), false)
    }

    private fun pointMarkerImage(): MarkerImage {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker_route)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return MarkerImage(bitmap, PointF(0.5f, 0.5f))
    }
}
