/*
 * Maps completed-order navigation to screens. A contract id opens the contract details screen, and
 * an order id opens an activity screen. The two create methods are aliases that route through
 * these same builders.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.contract.details.ContractDetailsScreen
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersViewModel
import yp.ContractId
import com.github.terrakok.cicerone.androidx.ActivityScreen

class CompletedOrdersViewModelImpl : CompletedOrdersViewModel {

    /**
     * Each call wraps the given id in a new contract details screen.
     */
    override fun contractScreen(id: ContractId): com.github.terrakok.cicerone.Screen = ContractDetailsScreen(id)

    /**
     * The order opens in its details activity, as from any other order list.
     */
    override fun orderScreen(orderId: String): ActivityScreen =
        ActivityScreen { OrderDetailsActivity.getListIntent(it, orderId) }

    /**
     * Routes through contractScreen, so both entry points open the same kind of screen.
     */
    override fun create(contractId: ContractId): com.github.terrakok.cicerone.Screen = contractScreen(contractId)

    /**
     * Routes through orderScreen, so the order opens in its details activity.
     */
    override fun createForId(orderId: String): com.github.terrakok.cicerone.Screen = orderScreen(orderId)
}
