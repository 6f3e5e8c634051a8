/*
 * Builds a CompletedOrdersListPresenter from its twelve dependencies. It takes them as parameters
 * instead of resolving them itself and passes each one straight through without keeping any state.
 */
package com.zenberel.delivery.ui.orders.completed

import colors.ColorProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.vehicle.VehicleProvider
import templates.ApiTemplateFormatter
import time.Clock
import navigation.Router

class CompletedOrdersListPresenterFactory : BaseDiModule() {

    /**
     * The parameter list orders currencyFormatUtils and apiTemplateFormatter differently from the
     * constructor. The call passes them positionally in the constructor's order, and because their
     * types differ, a mismatch fails to compile.
     */
    fun create(
        orderListItemsProvider: OrderListProvider,
        vehicleProvider: VehicleProvider,
        country: Country,
        apiTemplateFormatter: ApiTemplateFormatter,
        currencyFormatUtils: CurrencyFormatUtils,
        dateTimeFormatter: DateTimeFormatter,
        screenFactory: CompletedOrdersScreenFactory,
        router: Router,
        clock: Clock,
        strings: StringResources,
        colors: ColorProvider,
        courierProvider: CourierProvider
    ) = CompletedOrdersListPresenter(
        orderListItemsProvider,
        vehicleProvider,
        country,
        currencyFormatUtils,
        apiTemplateFormatter,
        dateTimeFormatter,
        screenFactory,
        router,
        clock,
        strings,
        colors,
        courierProvider
    )
}
