/*
 * Property delegate for the presenter's hexagon layer flag. Each assignment, even an unchanged
 * one, pushes the value to the heatmap provider and the view's loading indicator. Only a real
 * change logs the flag, rebuilds legend and order list state, and tracks an enable or disable
 * analytics event.
 */
package com.zenberel.delivery.ui.orders.available.map

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.HexagonsLayerDisabledEvent
import ru.mibetec.model.analytics.events.HexagonsLayerEnabledEvent

internal class HexagonsLayerObserver(
    initialValue: Boolean,
    private val presenter: AvailableOrdersMapPresenter
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean
    ) {
        presenter.heatmapProvider.isVisible = newValue

        presenter.viewState.setLoading(newValue)
        // An equal reassignment ends here, so it causes no rebuilds and no duplicate analytics
        // events.
        if (oldValue != newValue) {
            presenter.logDebug(HexagonsLayerVisibleMessage(newValue))

            // Rebuilding the legend before the order list state means both reflect the new
            // visibility.
            presenter.legendState = presenter.legendState()

            presenter.ordersListState = presenter.ordersListState()

            Analytics.trackEvent(if (newValue) HexagonsLayerEnabledEvent.INSTANCE else HexagonsLayerDisabledEvent.INSTANCE)
        }
    }
}
