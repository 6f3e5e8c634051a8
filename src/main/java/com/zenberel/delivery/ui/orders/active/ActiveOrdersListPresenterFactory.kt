/*
 * Builds an ActiveOrdersListPresenter, reading the hide-orders-from-current-contract flag from the
 * fragment when the presenter is created. Every other dependency is passed to the constructor
 * unchanged. Because the flag is copied once, a later change on the fragment does not reach an
 * existing presenter.
 */
package com.zenberel.delivery.ui.orders.active

import com.zenberel.delivery.model.contract.ContractProvider
import ru.mibetec.base.di.PresenterFactory
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order.version_history.OrderVersionHistoryProvider
import ru.mibetec.model.order_list.OrderListProvider as OrderListItemsProvider
import ru.mibetec.model.vehicle.VehicleProvider
import templates.ApiTemplateFormatter
import colors.ColorProvider
import time.Clock
import app.model.timezone.TimeZoneProvider

class ActiveOrdersListPresenterFactory : PresenterFactory() {
    fun createPresenter(
        fragment: ActiveOrdersListFragment,
        orderListItemsProvider: OrderListItemsProvider,
        orderVersionHistoryProvider: OrderVersionHistoryProvider,
        contractProvider: ContractProvider,
        vehicleProvider: VehicleProvider,
        country: Country,
        timeZoneProvider: TimeZoneProvider,
        clock: Clock,
        dateTimeFormatter: DateTimeFormatter,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
        colors: ColorProvider,
        apiTemplateFormatterContract: ApiTemplateFormatter,
        courierProvider: CourierProvider
    ): ActiveOrdersListPresenter {
        // Named arguments map each parameter to its constructor slot. The one renamed value is
        // apiTemplateFormatterContract, which becomes the presenter's apiTemplateFormatter.
        return ActiveOrdersListPresenter(
            hideOrdersFromCurrentContract = fragment.hideOrdersFromCurrentContract,
            orderListItemsProvider = orderListItemsProvider,
            orderVersionHistoryProvider = orderVersionHistoryProvider,
            contractProvider = contractProvider,
            vehicleProvider = vehicleProvider,
            country = country,
            timeZoneProvider = timeZoneProvider,
            clock = clock,
            dateTimeFormatter = dateTimeFormatter,
            currencyFormatUtils = currencyFormatUtils,
            strings = strings,
            colors = colors,
            apiTemplateFormatter = apiTemplateFormatterContract,
            courierProvider = courierProvider
        )
    }
}
