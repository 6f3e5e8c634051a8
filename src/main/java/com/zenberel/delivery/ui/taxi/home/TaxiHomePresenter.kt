package com.zenberel.delivery.ui.taxi.home

import com.google.android.gms.maps.model.LatLng
import ru.mibetec.base.logging.Log
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.MapLayer
import schedulers.AppSchedulers

/**
 * The taxi home screen: the courier's greeting, the online switch, the auto-assign toggle and the
 * map layer modes, all driven by the courier that [courierProvider] keeps.
 */
class TaxiHomePresenter(
    private val courierProvider: CourierProvider
) : BaseMoxyPresenter<TaxiHomeView>() {

    private var mapLayers: List<MapLayer> = emptyList()
    private var selectedModeIndex = 0
    private var autoAssignActive = false
    private var mapCenter: LatLng? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        courierProvider.observeCourier()
            .observeOn(AppSchedulers.ui())
            .subscribe(
                { it.get()?.let(::showCourier) },
                { ex -> Log.error("Failed to observe the courier", ex) }
            )
            .disposeOnDestroy()
        viewState.requestLocationPermissions()
    }

    private fun showCourier(courier: Courier) {
        val name = courier.name
        viewState.setCourierName(name.orEmpty())
        viewState.setCourierGreetingVisible(!name.isNullOrEmpty())
        viewState.setAutoModeChecked(courier.isWorking)
        viewState.setAutoModeEnabled(true)
        // Auto-assign is the courier's taxi setting, the one the auto-assign screen toggles too.
        autoAssignActive = courier.isEnabledForTaxi
        viewState.setAutoAssignVisible(true)
        viewState.setAutoAssignActive(autoAssignActive)
        // The screen stays bright while the courier works.
        if (courier.isWorking) viewState.acquireWakeLock() else viewState.releaseWakeLock()
        val layers = courier.mapLayers.orEmpty()
        if (layers != mapLayers) {
            mapLayers = layers
            if (selectedModeIndex !in layers.indices) selectedModeIndex = 0
            viewState.setMapModes(layers, selectedModeIndex, false)
            showSelectedLayer()
        }
    }

    fun onOnlineChanged(isChecked: Boolean) {
        viewState.setAutoModeEnabled(false)
        courierProvider.updateWorkingStatus(isChecked, mapCenter?.latitude, mapCenter?.longitude)
            .observeOn(AppSchedulers.ui())
            .subscribe(
                { viewState.setAutoModeEnabled(true) },
                { ex ->
                    // The switch goes back to the state the server still holds.
                    viewState.setAutoModeEnabled(true)
                    viewState.setAutoModeChecked(!isChecked)
                    viewState.showErrorMessage(ex.message.orEmpty())
                }
            )
            .disposeOnDestroy()
    }

    fun onAutoAssignClicked() {
        val enabled = !autoAssignActive
        courierProvider.setTaxiAutoAssignEnabled(enabled)
            .observeOn(AppSchedulers.ui())
            .subscribe(
                // The provider stores the courier it answers, so the new state comes back through
                // observeCourier.
                { },
                { ex -> viewState.showErrorMessage(ex.message.orEmpty()) }
            )
            .disposeOnDestroy()
    }

    fun onRefreshClicked() {
        viewState.setRefreshing(true)
        courierProvider.refreshCourier()
            .observeOn(AppSchedulers.ui())
            .subscribe(
                { viewState.setRefreshing(false) },
                { ex ->
                    viewState.setRefreshing(false)
                    viewState.showErrorMessage(ex.message.orEmpty())
                }
            )
            .disposeOnDestroy()
    }

    fun onMapCenterChanged(center: LatLng) {
        mapCenter = center
    }

    fun onMapContentModeSelected(index: Int) {
        if (index !in mapLayers.indices) return
        selectedModeIndex = index
        viewState.setSelectedMapMode(index)
        showSelectedLayer()
    }

    /** A heat map layer shows the heat map container; the orders layer hides it and its legend. */
    private fun showSelectedLayer() {
        val layer = mapLayers.getOrNull(selectedModeIndex)
        val heatMap = layer != null && layer != MapLayer.ORDERS
        viewState.setHeatMapVisible(heatMap)
        if (!heatMap) viewState.hideLegend()
    }

    // The screens that these buttons open are not handed to this presenter (no router or
    // coordinator names them), so the taps are taken and nothing opens.
    fun onMessagesClicked() = Unit

    fun onInfoClicked() = Unit

    fun onGiftClicked() = Unit

    fun onActiveOrderClicked() = Unit
}
