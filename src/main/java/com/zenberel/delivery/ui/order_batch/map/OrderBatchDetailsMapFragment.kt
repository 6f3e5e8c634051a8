/*
 * Shows an order batch's address pins on a map held in a child MapWrapperFragment. onViewCreated
 * makes sure the map child exists, then refreshes the batch. Once the batch arrives on the main
 * thread, the markers are replaced and the camera is fitted to them. The public updateMapHeight
 * resizes the view to the space above a panel.
 */
package com.zenberel.delivery.ui.order_batch.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.maps.MapWrapperFragment
import javax.inject.Inject
import ru.mibetec.base.logging.Log
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.map.base.BaseMarker
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.shared.order_list.OrderListItemType

/**
 * The map of an order batch: a pin at each of its addresses, with the camera fitted to them. Its
 * height follows the panel below it ([updateMapHeight]).
 */
class OrderBatchDetailsMapFragment : BaseFragment() {

    @Inject
    lateinit var orderListProvider: OrderListProvider

    private val orderBatchId: Long
        get() = requireArguments().getLong(ARG_ORDER_BATCH_ID)

    /**
     * Looked up on each access; the cast throws until onViewCreated has added the child.
     */
    private val mapWrapper: MapWrapperFragment
        get() = childFragmentManager.findFragmentById(R.id.orderBatchMapContainer) as MapWrapperFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.orderBatchMapContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child manager restores the map after recreation, so a map is added only when none
        // exists. commitNow makes it findable at once.
        if (childFragmentManager.findFragmentById(R.id.orderBatchMapContainer) == null) {
            childFragmentManager.beginTransaction().add(R.id.orderBatchMapContainer, MapWrapperFragment()).commitNow()
        }
        // No refresh id is passed. If no OrderBatch in the result has this id, first throws and
        // only a log entry is written, leaving the map without pins.
        orderListProvider.refreshItem(orderBatchId.toString(), OrderListItemType.BATCH, null)
            .map { items -> items.filterIsInstance<OrderBatch>().first { it.id == orderBatchId } }
            .observeOnMain()
            .subscribe({ showBatch(it) }, { Log.e(javaClass.simpleName, "Failed to load order batch for the map", it) })
            .let(::addScreenDisposable)
    }

    /** The map takes the part of [layoutHeight] that the panel, [panelHeight] tall, leaves free. */
    fun updateMapHeight(layoutHeight: Int, panelHeight: Int) {
        // Before the view exists, or after it is destroyed, the call does nothing.
        val view = view ?: return
        // Clamped because a negative height would read as MATCH_PARENT or WRAP_CONTENT. A layout
        // of 1200 and a panel of 800 give 400; a panel of 1300 gives 0.
        val height = (layoutHeight - panelHeight).coerceAtLeast(0)
        // Skips the assignment when nothing changed, since setting layoutParams requests a new
        // layout.
        if (view.layoutParams?.height != height) {
            view.layoutParams = view.layoutParams?.apply { this.height = height }
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }

    private fun showBatch(batch: OrderBatch) {
        val image = addressMarkerImage()
        val mapWrapper = mapWrapper
        // Clears the pins of an earlier showBatch so they are not doubled.
        mapWrapper.removeMarkers()
        batch.addressPoints.forEach { mapWrapper.addMarker(BaseMarker(image, it.latitude, it.longitude)) }
        mapWrapper.zoomToPoints(batch.addressPoints.map { LatLng(it.latitude, it.longitude) }, dpToPxInt(48), false)
    }

    private fun addressMarkerImage(): MarkerImage {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker_route)!!
        // A drawable draws into its bounds, which start empty, so without this the bitmap would
        // stay blank.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return MarkerImage(bitmap, PointF(0.5f, 0.5f))
    }

    companion object {
        private const val ARG_ORDER_BATCH_ID = "order_batch_id"

        fun newInstance(orderBatchId: Long) = OrderBatchDetailsMapFragment().apply {
            arguments = bundleOf(ARG_ORDER_BATCH_ID to orderBatchId)
        }
    }
}
