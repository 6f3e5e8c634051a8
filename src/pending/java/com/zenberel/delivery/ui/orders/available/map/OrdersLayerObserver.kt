/*
 * Property delegate for the presenter's orders layer flag. Each assignment sets the view's batch
 * mode. Only a real change logs the flag, rebuilds map markers with the new batch mode, and tracks
 * an enable or disable analytics event.
 */
package com.zenberel.delivery.ui.orders.available.map

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrdersLayerDisabledEvent
import ru.mibetec.model.analytics.events.OrdersLayerEnabledEvent

internal class OrdersLayerObserver(
    initialValue: Boolean,
    private val presenter: AvailableOrdersMapPresenter
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean
    ) {
        presenter.viewState.setBatchMode(newValue)
        // Reassigning the same value stops after the batch mode update.
        if (oldValue != newValue) {
            presenter.logDebug(OrdersLayerVisibleMessage(newValue))

            // Only batchMode is passed; mapMarkersState takes every other input from its defaults.
            presenter.mapMarkersState = presenter.mapMarkersState(batchMode = newValue)

            Analytics.trackEvent(if (newValue) OrdersLayerEnabledEvent else OrdersLayerDisabledEvent.INSTANCE)
        }
    }
}
