/*
 * Builds the screens of the order-taking flow. These are a help activity opened with the ORDERS
 * analytics source and the default help type, the completed-orders view and the taking flow
 * screen. Each call returns a new instance.
 */
package com.zenberel.delivery.navigation

import android.content.Context
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.taking.flow.TakingScreenFactory
import com.zenberel.delivery.ui.taking.home.CompletedOrdersView
import com.zenberel.delivery.ui.taking.home.OrderPage
import ru.mibetec.model.analytics.events.HelpEvents
import takingflow.TakingFlowScreen
import com.github.terrakok.cicerone.androidx.ActivityScreen

class OrdersHelpScreenFactory : TakingScreenFactory {

    override fun createHelpScreen(): com.github.terrakok.cicerone.Screen {
        // The local function postpones creating the intent until ActivityScreen supplies a Context
        // when the screen is opened.
        fun helpIntent(it: Context) = HelpActivity.getIntent(
            it, HelpEvents.Source.ORDERS, HelpType.DEFAULT
        )
        return ActivityScreen { helpIntent(it) }
    }

    override fun createCompletedOrdersView(
        orderPage: OrderPage?,
        needAdvanceEnabled: Boolean
    ): CompletedOrdersView {
        return CompletedOrdersView(orderPage, needAdvanceEnabled)
    }

    override fun createTakingFlowScreen(): TakingFlowScreen {
        return TakingFlowScreen()
    }

}
