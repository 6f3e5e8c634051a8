/*
 * Runs the taxi home screen as a Moxy view: TaxiHomePresenter drives it through the TaxiHomeView
 * methods, and the fragment sends clicks, online-switch changes and map moves back to the
 * presenter. The map itself lives in a child MapWrapperFragment that receives the markers,
 * polylines, polygons and camera moves. Map layer modes appear as a row of ImageViews rebuilt by
 * setMapModes. Their child positions are the indexes that setSelectedMapMode, the mode click
 * listener and showPopUp's pointer placement all rely on, so setMapModes has to run before those.
 * A screen wake lock and the last tooltip handle are the only other state kept between calls.
 */
package com.zenberel.delivery.ui.taxi.home

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import com.zenberel.delivery.location.LocationPermissionManager
import ru.mibetec.map.base.BasePolygon
import ru.mibetec.map.base.MapMarker
import com.zenberel.delivery.ui.maps.MapPolyline
import com.zenberel.delivery.ui.maps.MapWrapperFragment
import com.zenberel.delivery.ui.orders.available.map.layerTitleRes
import app.ui.binding.TaxiHomeFragmentBinding
import legend.MapLegend
import moxy.ktx.moxyPresenter
import app.resources.ColorRes
import app.resources.ResourceIds
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.PopUpViewTooltip
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.getColorStateList
import ru.mibetec.base.utils.getColorValue
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.showPopUpTooltip
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.MapLayer

class TaxiHomeFragment : BaseMoxyFragment<TaxiHomePresenter>(), TaxiHomeView {

    /**
     * Moxy keeps this presenter across view recreation, and the instance itself comes from
     * presenterProvider.
     */
    override val presenter: TaxiHomePresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(TaxiHomeFragmentBinding::inflate)

    /**
     * Set by showTooltip and never cleared, so a later hidePopUp calls dismiss again on the same
     * handle.
     */
    private var tooltip: PopUpViewTooltip.Handle? = null

    /**
     * Looked up on every access instead of cached, so it resolves whatever child fragment sits in
     * that container now; the cast throws if it holds another fragment type or none.
     */
    private val mapFragment: MapWrapperFragment
        get() = childFragmentManager.findFragmentById(ResourceIds.mapFragment) as MapWrapperFragment

    /**
     * Created on the first acquire or release; requireContext throws if the fragment is detached
     * at that moment. SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held.
     */
    private val screenWakeLock by lazy {
        val powerManager =
            requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            "partnerHome:screen"
        ).apply {
            // Allow multiple @Acquire calls be matched by fewer @Release calls (1 call is enough)
            setReferenceCounted(false)
        }
    }

    private val messagesClickListener = OnClickListener { presenter.onMessagesClicked() }
    private val infoClickListener = OnClickListener { presenter.onInfoClicked() }
    /**
     * Kept as a field so setAutoModeChecked can detach and reattach this same instance.
     */
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            presenter.onOnlineChanged(isChecked)
        }
    private val giftClickListener = OnClickListener { presenter.onGiftClicked() }
    private val autoAssignClickListener = OnClickListener { presenter.onAutoAssignClicked() }
    private val activeOrderClickListener = OnClickListener { presenter.onActiveOrderClicked() }
    private val refreshClickListener = OnClickListener { presenter.onRefreshClicked() }

    /**
     * Wires every control to its presenter callback; on each map move the current centre is read
     * from mapFragment and passed on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.messagesButton.setOnClickListener(messagesClickListener)
        binding.infoButton.setOnClickListener(infoClickListener)
        binding.onlineSwitch.setOnCheckedChangeListener(checkedChangeListener)
        binding.giftButton.setOnClickListener(giftClickListener)
        binding.autoAssignBtn.setOnClickListener(autoAssignClickListener)
        binding.activeOrderBtn.setOnClickListener(activeOrderClickListener)
        binding.refreshButton.setOnClickListener(refreshClickListener)
        mapFragment.setOnMapMovedListener { presenter.onMapCenterChanged(mapFragment.getMapCenter()) }
    }

    /**
     * Returns the root view of the binding supplied by the viewBinding delegate.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    /**
     * The isHeld check avoids re-arming the lock; the 30-minute timeout frees it even if
     * releaseWakeLock is never called.
     */
    override fun acquireWakeLock() {
        if (!screenWakeLock.isHeld) {
            screenWakeLock.acquire(30 * 60 * 1000L /*30 minutes*/)
        }
    }

    override fun releaseWakeLock() {
        if (screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    override fun setCourierName(name: CharSequence) {
        binding.courierName.text = name
    }

    override fun setCourierGreetingVisible(visible: Boolean) {
        binding.courierGreetingContainer.setVisible(visible)
    }

    override fun setMessagesUnreadBadgeVisible(visible: Boolean) {
        binding.messagesUnreadBadge.setVisible(visible)
    }

    /**
     * Removing the listener before setting isChecked stops this presenter-driven update from
     * calling onOnlineChanged and echoing the state back.
     */
    override fun setAutoModeChecked(checked: Boolean) = with(binding.onlineSwitch) {
        setOnCheckedChangeListener(null)
        isChecked = checked
        setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun setAutoModeEnabled(enabled: Boolean) = with(binding.onlineSwitch) {
        isEnabled = enabled
    }

    override fun setHeatMapVisible(visible: Boolean) {
        binding.heatMapContainer.setVisible(visible)
    }

    override fun setActiveOrderVisible(visible: Boolean) {
        binding.activeOrderBtn.setVisible(visible)
    }

    override fun setAutoAssignActive(active: Boolean) {
        // Lime tint marks auto-assign as active, gray on dark as inactive.
        binding.autoAssignBtn.setImageTintList(
            requireContext().getColorStateList(
                if (active) ColorRes.color_lime else ColorRes.color_gray_on_dark
            )
        )
    }

    override fun setAutoAssignVisible(visible: Boolean) {
        binding.autoAssignBtn.setVisibleOrInvisible(visible)
    }

    override fun showLegend(legend: MapLegend) {
        binding.legendView.visibility = View.VISIBLE
        binding.legendView.setLegend(legend)
    }

    override fun hideLegend() {
        binding.legendView.visibility = View.GONE
    }

    /**
     * The empty callback means the outcome of the permission request is not handled here.
     */
    override fun requestLocationPermissions() {
        LocationPermissionManager.requestLocationAccess(
            requireActivity(),
            {}
        )
    }

    override fun showAlert(message: String) {
        showAlertDialog(message = message)
    }

    override fun showErrorMessage(message: String) {
        showSnackbar(message, SnackbarPlus.Style.ERROR)
    }

    override fun showPopUp(
        imageRes: Int,
        title: CharSequence,
        body: CharSequence,
        button: CharSequence,
        onPopUpDismissed: (() -> Unit)
    ) = with(binding) {
        // imageRes doubles as a view id, because setMapModes gives each mode button its
        // layerTitleRes as both id and image.
        popUp.image.setImageResource(imageRes)
        popUp.title.text = title
        popUp.body.text = body
        popUp.button.text = button
        popUp.button.setOnClickListener { _ -> onPopUpDismissed() }
        pointer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // With exactly two mode buttons the pointer aims at the one whose id is imageRes:
            // index 0 gives 0.25, index 1 gives 0.75. Any other button count centres it at 0.5. If
            // no child has that id, indexOfChild gets null, returns -1 and error throws.
            horizontalBias = if (mapContentModes.childCount == 2) {
                val i = mapContentModes.indexOfChild(mapContentModes.findViewById(imageRes))
                when (i) {
                    0 -> 0.25f
                    1 -> 0.75f
                    else -> error("undefined")
                }
            } else {
                0.5f
            }
        }
        // Pop-up, pointer and dimmer are always shown together; hideOverlay hides all three.
        setOverlayVisible(true)
    }

    override fun hidePopUp() {
        // Only the tooltip is dismissed here; the overlay stays until hideOverlay.
        tooltip?.dismiss()
    }

    override fun hideOverlay() {
        setOverlayVisible(false)
    }

    private fun setOverlayVisible(visible: Boolean) {
        binding.popUp.root.setVisible(visible)
        binding.pointer.setVisible(visible)
        binding.dimmer.setVisible(visible)
    }

    override fun showTooltip(message: String) {
        tooltip = showPopUpTooltip(
            message,
            binding.autoAssignBtn
        )
    }

    override fun setSelectedMapMode(index: Int) = with(binding) {
        // The position i counts all children, and each one added by setMapModes is an ImageView,
        // so index matches the items list. An index out of range leaves every button in the
        // default tint.
        mapContentModes.children.forEachIndexed { i, it ->
            if (it is ImageView) {
                val colorRes = if (i == index) ColorRes.map_mode_selected else ColorRes.map_mode_default
                it.setImageTintList(ColorStateList.valueOf(requireContext().getColorValue(colorRes)))
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // While refreshing, the spinner replaces the refresh icon and every mode button is
        // disabled, so no layer can be picked until refreshing ends.
        binding.refreshProgress.setVisibleOrInvisible(refreshing)
        binding.refreshIcon.setVisibleOrInvisible(refreshing.not())
        binding.mapContentModes.children.forEach {
            it.isEnabled = refreshing.not()
        }
    }

    override fun setMapModes(
        items: List<MapLayer>,
        selectedIndex: Int,
        hasCurrentOrder: Boolean
    ) = with(binding) {
        // Each mode button is a 40dp square.
        val size = dpToPx(40)
        // && binds tighter than ||, so the bar shows for two or more layers, or for one layer only
        // when there is a current order. For example, one layer without an order or an empty list
        // hides it.
        mapContentModes.setVisible(items.size > 1 || items.size == 1 && hasCurrentOrder)
        refreshButton.setVisible(items.isNotEmpty())
        // Old buttons are removed first, so child indexes restart at 0 and line up with positions
        // in items.
        mapContentModes.removeAllViews()
        items.forEach {
            val idDrawable = it.layerTitleRes
            val view = ImageView(context)
            // If two layers share the same layerTitleRes, their buttons share an id, and
            // showPopUp's findViewById finds only the first.
            view.id = idDrawable
            view.setImageResource(idDrawable)
            view.setOnClickListener(modeClickListener)
            view.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.mapContentModes.addView(view, size, size)
        }
        // The new buttons carry no tint yet, so the selection is applied again after rebuilding.
        setSelectedMapMode(selectedIndex)
    }

    /**
     * A property initialised when the fragment is built, so it exists before setMapModes uses it.
     * It reports the tapped button's position in the bar, which equals its index in items.
     */
    private val modeClickListener = View.OnClickListener {
        presenter.onMapContentModeSelected(
            binding.mapContentModes.indexOfChild(it)
        )
    }

    override fun moveMap(point: GeoPoint, zoom: Float, animate: Boolean) {
        // The map wrapper takes latitude and longitude as separate values, not a GeoPoint.
        mapFragment.moveCamera(point.lat, point.lon, zoom, animate)
    }

    override fun centerMap() {
        mapFragment.centerMap()
    }

    override fun showMarkers(items: List<MapMarker>) {
        mapFragment.showMarkers(items)
    }

    override fun showPolylines(polyline: List<MapPolyline>) {
        mapFragment.showPolylines(polyline)
    }

    override fun showPolygons(polygons: List<BasePolygon>) {
        mapFragment.showPolygons(polygons)
    }

    companion object {
        fun create() = TaxiHomeFragment()
    }
}
