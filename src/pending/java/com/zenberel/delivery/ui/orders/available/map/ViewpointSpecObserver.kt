/*
 * Property delegate for the presenter's viewpoint spec. Each assignment logs how much the scale
 * changed, and map markers are rebuilt for the new spec only when metersPerDp moved by 20% or
 * more.
 */
package com.zenberel.delivery.ui.orders.available.map

import kotlin.math.max
import kotlin.math.min
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ViewpointSpecObserver(
    initialValue: AvailableOrdersMapPresenter.ViewpointSpec,
    private val presenter: AvailableOrdersMapPresenter
) : ObservableProperty<AvailableOrdersMapPresenter.ViewpointSpec>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: AvailableOrdersMapPresenter.ViewpointSpec,
        newValue: AvailableOrdersMapPresenter.ViewpointSpec
    ) {
        // Dividing the smaller metersPerDp by the larger gives the same change in either
        // direction, between 0 and 1: 100 to 80 gives 1 - 80/100 = 0.2, and so does 80 to 100.
        // Equal values give 0. If both are 0, 0/0 is NaN, and the check below fails.
        val percentage =
            1 - min(oldValue.metersPerDp, newValue.metersPerDp) / max(oldValue.metersPerDp, newValue.metersPerDp)
        presenter.logDebug(CurrentViewpointPercentageMessage(percentage))
        // Rebuild markers only when the scale changed by at least 20%
        if (percentage >= 0.2) {
            // The change is measured against the previous assignment, not the spec the markers
            // were last built for, so zoom steps of under 20% each never trigger a rebuild.
            presenter.logDebug(CurrentViewpointSpecMessage(newValue, percentage))
            presenter.mapMarkersState = presenter.mapMarkersState(viewpointSpec = newValue)
        }
    }
}
