/*
 * Shows available orders on a map and passes button, marker and map taps to a Moxy presenter,
 * which drives the screen back through the view methods below. Those methods add or remove
 * markers, circles, polygons and routes through mapWrapper, move the camera, open dialogs and
 * activities, and animate the on-screen controls. Order markers are drawn by filling one of the
 * reused item layouts and turning it into a bitmap, with a MarkerData value as the key passed to
 * orderMarkerCache. The completion banner slides in and a one-second timer held in disposable
 * hides it again. That timer is cancelled on pause and before each new slide-in.
 */
package com.zenberel.delivery.ui.orders.available.map

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.R
import app.ui.binding.AvailableOrdersMapFragmentBinding
import app.ui.binding.OrderOnMapItemBinding
import app.ui.binding.OrderOnMapItemClusterBinding
import app.ui.binding.OrderOnMapItemIndividualEntrepreneurOnlyBinding
import app.ui.binding.OrderOnMapItemSelfEmployedOnlyBinding
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderCheckInPresenter
import com.zenberel.delivery.ui.orders.OrderTakenCallback
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity
import com.zenberel.delivery.ui.profile.settings.editsections.EditSectionsActivity
import com.zenberel.utils.ActivityUtils
import com.zenberel.utils.ViewBitmaps
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import legend.MapLegend
import mapdata.MapCircle
import mapdata.MapPin
import moxy.ktx.moxyPresenter
import org.joda.time.Duration
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertImage
import ru.mibetec.base.ui.alerts.AlertStyle
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.colorValue
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxFloat
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.BaseMarker
import ru.mibetec.map.base.BasePolygon
import ru.mibetec.map.base.MapEvent
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.MarkerImageCache
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.DenyReasonCode
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_list.local.RefreshId
import ru.mibetec.model.shared.order_list.OrderListItem
import schedulers.AppSchedulers

class AvailableOrdersMapFragment : BaseMoxyFragment<AvailableOrdersMapPresenter>(), AvailableOrdersMapView {
    /**
     * Turns each item's onMapAmount into the price text shown on its marker in toMarkerData.
     */
    @Inject
    lateinit var currencyFormatUtils: CurrencyFormatUtils

    /**
     * Used only by showOrderOnMap, which asks it to confirm taking an order and, once the order is
     * taken, tells the presenter to close the sheet.
     */
    @Inject
    lateinit var orderExecutionManager: OrderCheckInPresenter

    /**
     * Map fragment found lazily by its container id; every marker, shape, route and camera call on
     * this screen goes through it.
     */
    private val mapWrapper by lazyMapWrapper<BaseMapWrapperFragment>(R.id.availableOrdersMapWrapper)

    /**
     * The marker layouts are inflated once and reused for every render, so each render overwrites
     * the text and style of the same views, and the bitmap must be taken before the next render
     * changes them.
     */
    private val orderOnMapItemBinding by viewBinding(OrderOnMapItemBinding::inflate)
    private val orderOnMapItemSelfEmployedOnlyBinding by viewBinding(OrderOnMapItemSelfEmployedOnlyBinding::inflate)
    private val orderOnMapItemIndividualEntrepreneurOnlyBinding by viewBinding(
        OrderOnMapItemIndividualEntrepreneurOnlyBinding::inflate
    )
    private val orderOnMapItemClusterBinding by viewBinding(OrderOnMapItemClusterBinding::inflate)

    /**
     * Destructures MarkerData in declaration order. The two self-employed and
     * individual-entrepreneur deny codes pick their own layouts, showing only the price, while any
     * other code, including null, falls to the default price layout.
     */
    private val orderMarkerCache = MarkerImageCache<MarkerData> { (price, isSelected, isDenied, denyReasonCode) ->
        val resultView = when (denyReasonCode) {
            DenyReasonCode.NON_CASH_ORDERS_ARE_AVAILABLE_FOR_SELF_EMPLOYED_ONLY -> {
                orderOnMapItemSelfEmployedOnlyBinding.apply {
                    text.text = price
                }.root
            }
            DenyReasonCode.NON_CASH_ORDERS_ARE_AVAILABLE_FOR_INDIVIDUAL_ENTREPRENEUR_ONLY -> {
                orderOnMapItemIndividualEntrepreneurOnlyBinding.apply {
                    text.text = price
                }.root
            }
            else -> orderOnMapItemBinding.apply {
                text.text = price
                if (isSelected) {
                    val color = getColorCompat(R.color.compass2)
                    root.setBackgroundResource(R.drawable.price_marker_background_selected)
                    text.setTextColor(color)
                } else {
                    val color = getColorCompat(R.color.text)
                    root.setBackgroundResource(R.drawable.price_marker_background_normal)
                    text.setTextColor(color)
                }
                // Padding is set after the background because setting a background drawable can
                // replace the view's padding.
                root.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(4))
                // Denied orders draw their price at 40% opacity, others at full opacity.
                listOf(text).forEach { it.alpha = if (isDenied) 0.4f else 1f }
            }.root
        }
        // The anchor (0.5, 0.5) centres the bitmap on the marker's coordinate.
        MarkerImage(ViewBitmaps.fromView(resultView), PointF(0.5f, 0.5f))
    }

    /**
     * Cluster markers take their displayed text straight from the string key.
     */
    private val clusterMarkerCache = MarkerImageCache<String> {
        orderOnMapItemClusterBinding.text.text = it
        val root = orderOnMapItemClusterBinding.root
        MarkerImage(ViewBitmaps.fromView(root), PointF(0.5f, 0.5f))
    }

    /**
     * Lazy because requireContext only works once the fragment is attached. The !! throws if the
     * drawable cannot be loaded.
     */
    private val addressMarkerImage by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.marker_route)!!.let { markerDrawable ->
            markerDrawable.setBounds(0, 0, markerDrawable.intrinsicWidth, markerDrawable.intrinsicHeight)
            val addressMarkerBitmap = Bitmap.createBitmap(
                    markerDrawable.intrinsicWidth,
                    markerDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            markerDrawable.draw(Canvas(addressMarkerBitmap))
            MarkerImage(addressMarkerBitmap, PointF(0.5f, 0.5f))
        }
    }

    private val binding by viewBinding(AvailableOrdersMapFragmentBinding::inflate)

    override val presenter: AvailableOrdersMapPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Non-null only between hideBottomSheet, which creates and shows it, and hideKeyboard, which
     * dismisses and clears it.
     */
    private var progressDialog: DProgressDialog? = null
    /**
     * Holds the pending one-second hide timer started by scheduleHide.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onPause() {
        super.onPause()
        // Cancels a pending hide so the timer cannot fire while the fragment is paused.
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // If onPause cancelled the hide timer, the message could still be showing, so it is hidden
        // on return without animation.
        binding.completeMessage.isInvisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each control only forwards its tap to the presenter, which decides what happens next.
        binding.apply {
            expandSearchButton.setOnClickListener { presenter.onRefreshClicked() }
            refreshProgress.hideKeyboard()
            gpsButton.setOnClickListener { presenter.onAcceptClick() }
            gpsButton.scaleType = ImageView.ScaleType.CENTER
            zoomCenteringButton.setOnClickListener { presenter.onOrderDetailsClick() }
            centralPointButton.setOnClickListener { presenter.onCloseSheetClick() }
            batchButton.setOnClickListener { presenter.toggleHexagonsLayer() }
            ordersLayerBtn.setOnClickListener { presenter.toggleOrdersLayer() }
        }

        mapWrapper.setOnMarkerClickListener(::onMarkerPressed)
        mapWrapper.setOnMapClickListener {
            presenter.onMapClick()
        }
        mapWrapper.setMapPadding(0, dpToPx(72))
    }

    /**
     * Clears markers, circles and routes but leaves polygons on the map.
     */
    override fun centerOnCourier() {
        mapWrapper.removeMarkers()
        mapWrapper.removeCircles()
        mapWrapper.removeRoutes()
    }

    /**
     * Adds the given polygons; showOrderPins removes polygons through the same wrapper.
     */
    override fun updateOrdersList(polygons: List<BasePolygon>) {
        mapWrapper.addPolygons(polygons)
    }

    override fun moveMapCamera(lat: Double, lng: Double, zoom: Float, animated: Boolean) {
        mapWrapper.moveCamera(lat, lng, zoom, animated)
    }

    override fun showRefreshedOrder(orderId: Long, refreshId: RefreshId) {
        OrderBatchDetailsActivity.start(requireContext(), orderId, refreshId)
    }

    override fun setLoading(loading: Boolean) {
        // The batch button is tinted bluearrow while loading and green otherwise.
        val colorRes = if (loading) R.color.bluearrow else R.color.green
        binding.batchButton.imageTintList = ColorStateList.valueOf(requireContext().colorValue(colorRes))
    }

    override fun showOrderSummary(
        title: CharSequence,
        message: CharSequence,
        positiveButtonTitle: CharSequence,
        batchId: Long
    ) {
        // The success alert's primary button passes batchId back to the presenter.
        showAlert(
            image = AlertImage.Success,
            title = title,
            message = message,
            positiveButton = AlertButton(positiveButtonTitle, AlertButton.Style.Primary) {
                presenter.onBatchIdSelected(batchId)
            }
        )
    }

    override fun showOrderError(orderId: String, refreshId: RefreshId) {
        requireActivity().startActivity(OrderDetailsActivity.intentFromMap(requireContext(), orderId, refreshId))
    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    override val screen: Screen?
        get() = null

    override fun showProfileSection(section: ProfileSettingsSection) {
        EditSectionsActivity.start(requireContext(), section)
    }

    override fun setRefreshing(refreshing: Boolean) {
        animateOrderControls(refreshing, DURATION_ORDER_CONTROLS)
    }

    /**
     * Same animation as setRefreshing but with zero duration, so the controls jump straight to
     * their end state.
     */
    override fun setMapVisible(isVisible: Boolean) = animateOrderControls(isVisible, Duration.ZERO)

    override fun showOrdersList(points: List<LatLng>, refreshCanceled: Boolean) {
        // Fits the camera to all points with 64dp of padding.
        mapWrapper.zoomToPoints(points, dpToPx(64), refreshCanceled)
    }

    override fun showOrderPins(polygons: List<BasePolygon>) {
        mapWrapper.removePolygons(polygons)
    }

    override fun setBatchMode(isBatchMode: Boolean) {
        // Tints the orders layer button bluearrow in batch mode and green otherwise.
        val colorRes = if (isBatchMode) R.color.bluearrow else R.color.green
        binding.ordersLayerBtn.imageTintList = ColorStateList.valueOf(requireContext().colorValue(colorRes))
    }

    override fun setSearchEnabled(isEnabled: Boolean) {
        // Invisible rather than gone, so the button keeps its space in the layout.
        binding.ordersLayerBtn.setVisibleOrInvisible(isEnabled)
    }

    override fun setFilterEnabled(isEnabled: Boolean) {
        // The refresh icon and refresh progress are always set to opposite visibility.
        binding.refreshIcon.setVisibleOrInvisible(!isEnabled)
        binding.refreshProgress.setVisibleOrInvisible(isEnabled)
    }

    override fun showOrderGroups(
        circles: List<MapCircle>,
        markers: List<MapPin>,
        route: List<GeoPoint>
    ) {
        circles.forEach {
            mapWrapper.addCircle(it.center, it.radius, it.color)
        }
        markers.forEach {
            // The when has no else branch, so Address and OrderItem are the only MapPin cases it
            // accepts. Order pins go through the same marker path as showOrdersOnMap, so tapping
            // them reaches the presenter.
            val marker = when (it) {
                is MapPin.Address -> AddressMarker(addressMarkerImage, it.lat, it.lon)
                is MapPin.OrderItem -> it.item.marker()
            }
            mapWrapper.addMarker(marker)
        }
        val latLngRoute = route.map { LatLng(it.lat, it.lon) }
        mapWrapper.drawRoute(
            MapEvent(
                latLngRoute,
                dpToPxFloat(3f),
                requireContext().colorValue(R.color.route_line),
            )
        )
    }

    override fun showOrderDetails(
        title: CharSequence,
        message: CharSequence,
        positiveButton: CharSequence,
        negativeButton: CharSequence
    ) {
        showAlert(
            title = title,
            message = message,
            positiveButton = AlertButton(positiveButton, AlertButton.Style.Primary) {
                // Only the primary button reports back; the secondary button just closes the
                // dialog.
                presenter.onAcceptOrderBatchConfirmed()
            },
            negativeButton = AlertButton(negativeButton, AlertButton.Style.Secondary)
        )
    }

    override fun showOrderDialog(
        title: CharSequence,
        message: CharSequence,
        pos: CharSequence,
        neg: CharSequence
    ) {
        // Bottom-sheet alert whose primary button calls onSelfEmploymentClick on the presenter.
        showAlert(
            style = AlertStyle.BOTTOM_SHEET_DIALOG,
            image = AlertImage.Resource(R.drawable.map_padding),
            title = title,
            message = message,
            positiveButton = AlertButton(
                pos,
                AlertButton.Style.Primary,
                presenter::onSelfEmploymentClick
            ),
            negativeButton = AlertButton(neg, AlertButton.Style.Secondary)
        )
    }

    override fun showOrderOnMap(order: Order) {
        orderExecutionManager.confirmOrderTake(
            requireActivity() as AppCompatActivity,
            order,
            OrderEvents.Source.MAP,
            object : OrderTakenCallback {
                override fun onOrderTaken(order: Order) {
                    presenter.onCloseSheetClick()
                }
            }
        )
    }

    override fun showOrdersOnMap(items: List<OrderListItem>, batchMode: Boolean) {
        // Adds one marker per item without clearing existing markers first.
        items.forEach {
            addOrderMarker(it)
        }
    }

    override fun showEmptyState() {
        mapWrapper.resetCamera()
    }

    override fun showBanner(legend: MapLegend) {
        // Shows the banner with the given legend; showLoadingState and hideLegend both hide it
        // with isGone.
        binding.availableFreeOrdersBannerView.apply {
            isVisible = true
            setLegend(legend)
        }
    }

    override fun showTitle(message: String) {
        showAlert(
            image = AlertImage.Error,
            message = message
        )
    }

    override fun showLoadingState() {
        binding.availableFreeOrdersBannerView.isGone = true
    }

    override fun hideLegend() {
        binding.availableFreeOrdersBannerView.isGone = true
    }

    override fun showNoInternetError() {
        // Puts the refresh icon back in place of the progress before showing the alert.
        setFilterEnabled(false)
        ActivityUtils.showNoInternetAlert(requireActivity())
    }

    override fun hideProgress() {
        // Hides the card, pointer and dimmer, and shows the parent's map overlays.
        setMapOverlaysVisible(false)
    }

    override fun clearMarkers() {
        // Opens SelfEmployedActivity.
        SelfEmployedActivity.start(requireActivity())
    }

    override fun hideBottomSheet() {
        // Creates and shows a progress dialog; hideKeyboard dismisses it.
        progressDialog = DProgressDialog.create(context)
        progressDialog?.show()
    }

    override fun hideKeyboard() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun showUpdateError(errorMessage: String) {
        showSnackbar(errorMessage, SnackbarPlus.Style.ERROR)
    }

    override fun showUpdateCompleteMessage(completeMessage: String) {
        binding.completeMessageTextView.text = completeMessage
        // The text is set before the slide starts, so the message appears with its new content.
        animateCompleteMessageIn()
    }

    private fun animateCompleteMessageIn() {
        val binding = binding
        // Cancels any earlier hide timer so it cannot cut off the message that is about to show.
        disposable?.dispose()

        binding.completeMessage.isVisible = true
        // Starts one full height above its resting place and slides down over 300 ms. If the view
        // has not been laid out yet, the height is 0 and there is no slide.
        binding.completeMessage.translationY = -binding.completeMessage.height.toFloat()
        registerAnimator(
            binding.completeMessage.animate()
                .translationY(0f)
                .setDuration(ORDERS_COMPLETE_MESSAGE_IN_DURATION.millis)
                .withEndAction { scheduleHide() }
        )
    }

    // Hides the complete message again one second after it has slid in
    private fun scheduleHide() {
        // Single.timer emits on a background scheduler, so observeOn moves the slide-out onto the
        // main thread.
        disposable = Single.timer(1, TimeUnit.SECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe {
                animateCompleteMessageOut()
            }
    }

    private fun animateCompleteMessageOut() {
        // The timer can fire after the view is gone, and binding needs a live view, so it returns
        // early in that case.
        if (view == null) return
        val binding = binding
        registerAnimator(
            binding.completeMessage.animate()
                .translationY(-binding.completeMessage.height.toFloat())
                .setDuration(300L)
                .withEndAction {
                    // Invisible rather than gone, so the message keeps its height for the next
                    // slide-in offset.
                    binding.completeMessage.isInvisible = true
                }
        )
    }

    /**
     * When isVisible is true, the expand button shrinks and fades to zero and gpsDownButton
     * returns to translation 0. When false, the expand button grows back to full size and
     * gpsDownButton drops by 56dp. For example, setRefreshing(true) runs the first branch over 200
     * ms.
     */
    private fun animateOrderControls(isVisible: Boolean, duration: Duration) {
        val binding = binding

        if (isVisible) {
            registerAnimator(
                binding.expandSearchButton.animate()
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(duration.millis)
            )
            registerAnimator(
                binding.gpsDownButton.animate()
                    .translationY(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(duration.millis)
            )
        } else {
            registerAnimator(
                binding.expandSearchButton.animate()
                    .setDuration(duration.millis)
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
            )
            registerAnimator(
                binding.gpsDownButton.animate()
                    .translationY(dpToPxFloat(56f))
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(duration.millis)
            )
        }
    }

    private fun setMapOverlaysVisible(isVisible: Boolean) = with(binding) {
        selectedOrderExecutionCard.root.setVisible(isVisible)
        pointer.setVisible(isVisible)
        dimmer.setVisible(isVisible)

        // requireParentFragment throws if this fragment has no parent. The parent's overlays
        // always take the opposite visibility to the card, pointer and dimmer.
        val mapOverlays = requireParentFragment()
            .requireView()
            .findViewById<View>(R.id.availableOrdersMapWrapperMapOverlays)
        mapOverlays.setVisibleOrInvisible(!isVisible)
    }

    private fun addOrderMarker(order: OrderListItem) {
        mapWrapper.addMarker(order.marker())
    }

    private fun onMarkerPressed(marker: BaseMarker) {
        (marker as? OrderMarker)?.let {
            presenter.onOrderItemClicked(it.item)
        }
    }

    /**
     * Builds the marker image from this item's MarkerData key.
     */
    private fun OrderListItem.marker(): OrderMarker {
        return OrderMarker(
            item = this,
            image = orderMarkerCache.getImage(toMarkerData(this)),
        )
    }

    private fun toMarkerData(orderItem: OrderListItem): MarkerData {
        // Orders carry their denied flag and deny reason; batches are never denied and have no
        // reason. Any other OrderListItem subtype throws.
        return when (orderItem) {
            is Order -> MarkerData(
                currencyFormatUtils.formatAmount(orderItem.onMapAmount),
                false,
                orderItem.isDenied,
                orderItem.denyReasonCode
            )
            is OrderBatch -> MarkerData(
                currencyFormatUtils.formatAmount(orderItem.onMapAmount),
                false,
                false,
                null
            )
            else -> throw RuntimeException("Unknown item: ${orderItem::class.java.simpleName}")
        }
    }

    /**
     * Data class, so two instances with the same fields are equal keys. Field order must match the
     * destructuring in orderMarkerCache.
     */
    private data class MarkerData(val priceText: String, val isSelected: Boolean, val isDenied: Boolean, val denyReasonCode: DenyReasonCode?)

    private class AddressMarker(
        image: MarkerImage,
        lat: Double,
        lng: Double,
    ) : BaseMarker(image, lat, lng)

    /**
     * Placed at the item's first point and keeps the item so onMarkerPressed can hand it to the
     * presenter.
     */
    private class OrderMarker(
        val item: OrderListItem,
        image: MarkerImage,
    ) : BaseMarker(
        image,
        item.firstPointLocation.lat,
        item.firstPointLocation.lon,
    )

    companion object {
        /**
         * Used by setRefreshing for the control animation; the complete message slide-in uses the
         * 300 ms value below.
         */
        private val DURATION_ORDER_CONTROLS = Duration.millis(200)
        private val ORDERS_COMPLETE_MESSAGE_IN_DURATION = Duration.millis(300)
    }
}
