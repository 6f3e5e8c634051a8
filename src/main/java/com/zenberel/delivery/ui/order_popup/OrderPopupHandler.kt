/*
 * Shows a notification, gets the offered order or batch, and only then opens the popup window. The
 * item comes from the caller or is refreshed by order id, with a ten second timeout. open builds
 * the presenter with the window manager and the id of this notification, adds the window, binds
 * the presenter and tracks the display.
 */
package com.zenberel.delivery.ui.order_popup

import android.content.Context
import colors.ColorProvider
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.display.AppNotificationManager
import com.zenberel.delivery.ui.order_popup.view.OrderPopupPresenter
import com.zenberel.delivery.ui.order_popup.view.OrderPopupWindow
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import orderpopup.OrderPopupProvider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.logging.Log
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPopupDialogDisplayedEvent
import ru.mibetec.model.analytics.events.OrderPopupLoadingTimeoutEvent
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.shared.order_list.OrderListItem
import schedulers.AppSchedulers
import templates.ApiTemplateFormatter
import time.Clock

/**
 * Opens the popup of an order or batch offered by push (or by the test screen): the window over
 * other apps with its countdown, where the courier accepts or rejects it, and the notification that
 * the window cancels once it closes.
 */
class OrderPopupHandler(
    private val orderListProvider: OrderListProvider,
    private val orderPopupProvider: OrderPopupProvider,
    private val courierProvider: CourierProvider,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val clock: Clock,
    private val strings: StringResources,
    private val colors: ColorProvider,
    private val apiTemplateFormatter: ApiTemplateFormatter
) {

    /**
     * [orderListItem] is the order or batch when the caller already has it; a push knows only
     * [OnDemandPopup.orderId], so the item is loaded first. Tapping the notification opens the app.
     */
    fun showPopup(context: Context, popup: OnDemandPopup, orderListItem: OrderListItem? = null) {
        // The notification, the window and the presenter all get the application context, not the
        // caller's.
        val appContext = context.applicationContext
        // The same id goes to the presenter through open, so the popup can cancel this
        // notification.
        val notificationId = AppNotificationManager.nextRequestCode()
        // When the package has no launch intent, no notification is shown, but the popup still
        // opens.
        appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)?.let { intent ->
            AppNotificationManager.getInstance().showNotification(
                appContext,
                popup.title.orEmpty(),
                popup.body.orEmpty(),
                intent,
                AppNotificationChannel.ORDER_ASSIGNED,
                notificationId
            )
        }
        // first() throws on an empty result, so a refresh that returns no items reaches the error
        // branch.
        val item = orderListItem?.let { Single.just(it) }
            ?: orderListProvider.refreshItem(popup.orderId, popup.typeForAnalytics, null).map { it.first() }
        // A timeout is also tracked in analytics; every error is logged, no window opens, and the
        // notification stays.
        item.timeout(LOADING_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .observeOn(AppSchedulers.main())
            .subscribe({ open(appContext, popup, it, notificationId) }, { error ->
                if (error is TimeoutException) Analytics.track(OrderPopupLoadingTimeoutEvent.INSTANCE)
                Log.e("OrderPopup", "Cannot load the order of the popup", error)
            })
    }

    /**
     * The window is added before the presenter binds to it, and the display is tracked only after
     * both steps.
     */
    private fun open(context: Context, popup: OnDemandPopup, item: OrderListItem, notificationId: Int) {
        val windowManager = SystemWindowManager(context)
        val presenter = OrderPopupPresenter(
            courierProvider, currencyFormatUtils, popup, item, orderPopupProvider, windowManager,
            SystemNotificationsManager(context), notificationId, clock, strings, colors, apiTemplateFormatter
        )
        val window = OrderPopupWindow(context, presenter)
        windowManager.showView(window)
        presenter.bindView(window)
        Analytics.track(OrderPopupDialogDisplayedEvent.INSTANCE)
    }

    private companion object {
        /**
         * Counted from the moment the subscription starts, covering the refresh of the item.
         */
        const val LOADING_TIMEOUT_SECONDS = 10L
    }
}
