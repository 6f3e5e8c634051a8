/*
 * Wraps the presenter's handleHeatMapException as a bound one-argument function, so an error
 * callback can pass this object instead of a lambda.
 */
package com.zenberel.delivery.ui.orders.available.map

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HandleHeatMapExceptionFunction(presenter: AvailableOrdersMapPresenter) : FunctionReferenceImpl(
    1,
    presenter,
    AvailableOrdersMapPresenter::class.java,
    "handleHeatMapException",
    "handleHeatMapException(Ljava/lang/Throwable;)V",
    0
), Function1<Throwable, Unit> {
    /**
     * Casts the bound receiver to the presenter and forwards the throwable.
     */
    override operator fun invoke(p1: Throwable): Unit =
        (receiver as AvailableOrdersMapPresenter).handleHeatMapException(p1)
}
