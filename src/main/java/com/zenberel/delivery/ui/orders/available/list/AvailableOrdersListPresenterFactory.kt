/*
 * Builds the presenter behind the available-orders list screen from a fragment and a set of
 * services the caller has already obtained. Only the fragment's mode is read here. Every other
 * argument goes unchanged into the presenter constructor, matched by parameter name, so the
 * factory adds no logic of its own between the caller and the presenter.
 */
package com.zenberel.delivery.ui.orders.available.list

import app.model.timezone.TimeZoneProvider
import com.zenberel.delivery.model.top_up.TopUpBalanceProvider
import com.zenberel.delivery.ui.orders.OrderSelectionProvider
import ru.mibetec.base.di.DiFactory
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courieractivity.CourierActivityProvider
import ru.mibetec.model.location.LocationTrackingProvider
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.vehicle.VehicleProvider
import templates.ApiTemplateFormatter
import abtesting.AbTestingProvider
import time.Clock
import colors.ColorProvider

/**
 * Declares no fields of its own. Its single method does all the work, and it relies on nothing
 * from DiFactory that is shown here.
 */
class AvailableOrdersListPresenterFactory : DiFactory() {

    /**
     * Callers must supply every dependency, because nothing is defaulted or looked up here. The
     * fragment is used only as the source of its mode, and it is not itself passed to the
     * presenter.
     */
    fun createPresenter(
        fragment: AvailableOrdersListFragment,
        appConfigProvider: AppConfigProvider,
        abTestingProvider: AbTestingProvider,
        vehicleProvider: VehicleProvider,
        orderListItemsProvider: OrderListProvider,
        topUpBalanceProvider: TopUpBalanceProvider,
        country: Country,
        timeZoneProvider: TimeZoneProvider,
        clock: Clock,
        dateTimeFormatter: DateTimeFormatter,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
        colors: ColorProvider,
        apiTemplateFormatterContract: ApiTemplateFormatter,
        orderSelectionProvider: OrderSelectionProvider,
        courierProvider: CourierProvider,
        locationTrackingProvider: LocationTrackingProvider,
        courierActivityProvider: CourierActivityProvider
    ): AvailableOrdersListPresenter {
        // Named arguments bind each service to the constructor parameter of the same name. If the
        // presenter's parameters are reordered, two arguments of the same type cannot be silently
        // swapped.
        return AvailableOrdersListPresenter(
            mode = fragment.mode,
            appConfigProvider = appConfigProvider,
            abTestingProvider = abTestingProvider,
            vehicleProvider = vehicleProvider,
            orderListItemsProvider = orderListItemsProvider,
            topUpBalanceProvider = topUpBalanceProvider,
            country = country,
            timeZoneProvider = timeZoneProvider,
            clock = clock,
            dateTimeFormatter = dateTimeFormatter,
            currencyFormatUtils = currencyFormatUtils,
            strings = strings,
            colors = colors,
            apiTemplateFormatterContract = apiTemplateFormatterContract,
            orderSelectionProvider = orderSelectionProvider,
            courierProvider = courierProvider,
            locationTrackingProvider = locationTrackingProvider,
            courierActivityProvider = courierActivityProvider,
        )
    }
}
