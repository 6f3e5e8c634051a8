/*
 * Builds the help screen, the orders list of one taking page and the taking flow screen.
 */
package com.zenberel.delivery.ui.taking.flow

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.ui.taking.home.CompletedOrdersView
import com.zenberel.delivery.ui.taking.home.OrderPage
import takingflow.TakingFlowScreen

/**
 * The screens that the order-taking flow opens.
 */
interface TakingScreenFactory {

    fun createHelpScreen(): Screen

    /**
     * A null page yields the completed orders list, as CompletedOrdersView decides.
     */
    fun createCompletedOrdersView(orderPage: OrderPage?, needAdvanceEnabled: Boolean): CompletedOrdersView

    fun createTakingFlowScreen(): TakingFlowScreen
}
