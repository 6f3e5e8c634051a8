/*
 * Hands filter loading and saving straight to the API, packing the chosen option ids and the
 * buyout limit into one request.
 */
package com.zenberel.delivery.model.order_filters

import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigDecimal

/**
 * Loads and saves the courier's order filters.
 */
class OrderFiltersProvider(private val api: OrderFiltersApi) {

    fun loadFilters(): Single<OrderFilters> = api.getOrderFilters()

    fun saveFilters(selectedOptionIds: List<String>, maxBuyoutAmount: BigDecimal?): Completable =
        api.setOrderFilters(SetOrderFiltersRequest(selectedOptionIds, maxBuyoutAmount))
}
