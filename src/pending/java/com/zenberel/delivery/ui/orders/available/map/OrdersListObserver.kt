/*
 * Property delegate for the presenter's order list state. Each assignment, with no equality check,
 * rebuilds map markers from the new state and sets the view's filter enabled flag to the state's
 * isUpdating.
 */
package com.zenberel.delivery.ui.orders.available.map

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class OrdersListObserver(
    initialValue: AvailableOrdersMapState,
    private val presenter: AvailableOrdersMapPresenter
) : ObservableProperty<AvailableOrdersMapState>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: AvailableOrdersMapState,
        newValue: AvailableOrdersMapState
    ) {
        presenter.mapMarkersState = presenter.mapMarkersState(ordersListState = newValue)
        presenter.viewState.setFilterEnabled(newValue.isUpdating)
    }
}
