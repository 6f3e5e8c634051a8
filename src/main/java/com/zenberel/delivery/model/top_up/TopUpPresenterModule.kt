/*
 * Supplies the provider that says whether balance top-up is offered.
 */
package com.zenberel.delivery.model.top_up

import abtesting.AbTestingProvider
import api.ApiClientBuilder
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider

class TopUpPresenterModule {

    /**
     * Builds a new provider on each call; availability is read from the app config whenever it is
     * asked.
     */
    fun provideTopUpBalanceProvider(
        appConfigProvider: AppConfigProvider,
        abTestingProvider: AbTestingProvider,
        courierProvider: CourierProvider,
        paymentApiClientBuilder: ApiClientBuilder
    ): TopUpBalanceProvider = TopUpBalanceProvider(appConfigProvider)
}
