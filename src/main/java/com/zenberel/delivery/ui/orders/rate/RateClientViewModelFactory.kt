/*
 * Builds a RateClientViewModel from a RatingApi client, the order provider, string resources and
 * the order id held by the fragment.
 */
package com.zenberel.delivery.ui.orders.rate

import api.ApiClientBuilder
import rating.RatingApi
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProvider

class RateClientViewModelFactory : BaseDiModule() {
    fun create(
        builder: ApiClientBuilder,
        fragment: RateClientFragment,
        orderProviderContract: OrderProvider,
        strings: StringResources,
    ): RateClientViewModel {
        // The fragment's orderId is read here, so it must be available when create is called.
        return RateClientViewModel(
            builder.build(RatingApi::class, "RatingApi"),
            fragment.orderId,
            orderProviderContract,
            strings
        )
    }
}
