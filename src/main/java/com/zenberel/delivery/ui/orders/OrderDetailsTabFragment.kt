package com.zenberel.delivery.ui.orders

import androidx.fragment.app.Fragment
import javax.inject.Inject
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order

/**
 * Must be hosted by OrderDetailsActivity, because order and initialOrder cast the activity to it
 * and fail under any other host.
 */
abstract class OrderDetailsTabFragment : BaseFragment(), OrderDetailsTab {
    @Inject lateinit var orderProvider: OrderProvider

    override fun onTabSelected() {
    }

    override fun asFragment(): Fragment = this

    protected val orderDetailsActivity: OrderDetailsActivity
        get() = activity as OrderDetailsActivity

    protected val order: Order
        get() = orderDetailsActivity.order

    protected val initialOrder: Order?
        get() = orderDetailsActivity.previousOrder

    /**
     * The screen that this tab stands for in analytics: the one that createScreen gives, unless
     * the tab names it here.
     */
    open val analyticsScreen: Screen?
        get() = createScreen()

    abstract fun onOrderChanged(newOrder: Order, initialOrder: Order?)

    /** The analytics screen of the tab, or null when it is not tracked. */
    open fun createScreen(): Screen? = null

    /**
     * A new subscription is made on every start and handed to addDisposable. newOrder!! throws if
     * the provider emits null.
     */
    override fun onStart() {
        super.onStart()

        // Each update of the shown order is passed on together with the initial one.
        addDisposable(
            orderProvider.observeOrder(order.id).applySchedulers()
                .subscribe { newOrder ->
                    onOrderChanged(
                        newOrder!!,
                        initialOrder
                    )
                }
        )
    }
}
