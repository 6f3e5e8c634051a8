package com.zenberel.delivery.ui.order_popup

import android.content.Context
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.display.AppNotificationManager
import ru.mibetec.model.shared.order_list.OrderListItem
import javax.inject.Inject

/**
 * Announces an order offered by push (or by the test screen) with the notification that the
 * popup window cancels once it closes.
 */
class OrderPopupHandler @Inject constructor() {

    /**
     * [orderListItem] is the order or batch when the caller already has it; a push knows only
     * [OnDemandPopup.orderId]. Tapping the notification opens the app.
     */
    fun showPopup(context: Context, popup: OnDemandPopup, orderListItem: OrderListItem? = null) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        AppNotificationManager.getInstance().showNotification(
            context,
            popup.title.orEmpty(),
            popup.body.orEmpty(),
            intent,
            AppNotificationChannel.ORDER_ASSIGNED,
            AppNotificationManager.nextRequestCode()
        )
    }
}
