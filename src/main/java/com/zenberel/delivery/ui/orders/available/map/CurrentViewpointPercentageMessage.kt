/*
 * Builds "percentage = <value>" when invoked; ViewpointSpecObserver logs it on every viewpoint
 * assignment.
 */
package com.zenberel.delivery.ui.orders.available.map

internal class CurrentViewpointPercentageMessage(private val percentage: Double) : () -> String {
    override fun invoke(): String {
        return "percentage = $percentage"
    }
}
