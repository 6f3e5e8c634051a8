package com.zenberel.delivery.notifications.action_push

import base.BaseActivity
import android.content.Context
import androidx.lifecycle.Lifecycle
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ru.mibetec.model.order.OrderProvider

/**
 * Keeps the last action push until a screen can act on it. An action push that names an order
 * ("order_id") refreshes that order at once and opens it when the action is handled: shortly after
 * the push when an activity is in front, else when the main screen is next shown.
 */
class ActionPushHandlerImpl(private val orderProvider: OrderProvider) : ActionPushHandler {

    @Volatile
    private var pendingData: Map<*, *>? = null

    override fun handlePushData(context: Context, pushData: Map<*, *>): Completable = Completable.fromAction {
        (pushData[ORDER_ID] as String?)?.let { orderProvider.updateOrder(it) }
        pendingData = pushData
    }.andThen(Completable.defer {
        val top = BaseActivity.getCurrentActivity()
        if (top != null && top.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            scheduleAction(top, ACTION_DELAY_MS)
        } else {
            Completable.complete()
        }
    })

    override fun scheduleAction(topActivity: BaseActivity, delayMs: Long): Completable =
        Completable.timer(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .andThen(handleAction(topActivity))

    override fun handleAction(topActivity: BaseActivity): Completable = Completable.fromAction {
        val data = pendingData ?: return@fromAction
        pendingData = null
        val orderId = data[ORDER_ID] as String? ?: return@fromAction
        topActivity.startActivity(OrderDetailsActivity.getNotificationIntent(topActivity, orderId))
    }

    private companion object {
        const val ORDER_ID = "order_id"

        /** Gives the order refresh that the push started a moment to land before the order opens. */
        const val ACTION_DELAY_MS = 1000L
    }
}
