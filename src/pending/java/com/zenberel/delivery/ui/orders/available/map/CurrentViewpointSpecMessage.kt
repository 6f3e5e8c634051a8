/*
 * Builds the text that ViewpointSpecObserver logs once the scale change reaches 20%, from the new
 * spec and that percentage.
 */
package com.zenberel.delivery.ui.orders.available.map

internal class CurrentViewpointSpecMessage(
    private val newViewpointSpec: AvailableOrdersMapPresenter.ViewpointSpec,
    private val percentage: Double
) : () -> String {
    override fun invoke(): String {
        return "currentViewpointSpec $newViewpointSpec Percentage = $percentage"
    }
}
