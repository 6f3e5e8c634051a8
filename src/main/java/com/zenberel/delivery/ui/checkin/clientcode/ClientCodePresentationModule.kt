/*
 * Builds the client-code check-in view model from a fragment's order id and code and the providers
 * it is given.
 */
package com.zenberel.delivery.ui.checkin.clientcode

import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.location.LocationTrackingProvider
import ru.mibetec.model.order.OrderProvider

class ClientCodePresentationModule : BaseDiModule() {
    /**
     * Reads fragment.orderId and fragment.code, so the fragment must already hold the arguments
     * that newInstance puts, or those getters throw.
     */
    fun provideViewModel(
        fragment: ClientCodeCheckInFragment,
        checkInProvider: CheckInProvider,
        locationTrackingProvider: LocationTrackingProvider,
        orderProvider: OrderProvider,
        strings: StringResources,
    ): ClientCodeCheckInViewModel =
        ClientCodeCheckInViewModel(
            fragment.orderId,
            fragment.code,
            checkInProvider,
            locationTrackingProvider,
            orderProvider,
            strings,
        )
}
