package com.zenberel.delivery.ui.order_filter

import com.zenberel.delivery.model.order_filters.OrderFiltersProvider
import ru.mibetec.base.di.PresenterModule
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.location.LocationTrackingProvider

class OrderFiltersSelectionPresentationModule : PresenterModule() {
    /**
     * The fragment must have been built by newInstance, whose arguments say whether work starts
     * once the filters are saved. The screen is opened both by a fragment transaction of the
     * available orders list and as a router screen, each onto the back stack of the fragment's
     * manager, so closing pops that back stack.
     */
    fun createPresenter(
        fragment: OrderFiltersSelectionFragment,
        orderFiltersProvider: OrderFiltersProvider,
        courierProvider: CourierProvider,
        locationTrackingProvider: LocationTrackingProvider,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
    ): OrderFiltersSelectionPresenter =
        OrderFiltersSelectionPresenter(
            orderFiltersProvider,
            courierProvider,
            locationTrackingProvider,
            currencyFormatUtils,
            strings,
            fragment.enableWorkingModeOnSuccess,
            close = { fragment.parentFragmentManager.popBackStack() },
        )
}
