/*
 * Wires the presenter used by both push services from the providers and handlers it is given.
 * create keeps no state: every call builds a new NotificationServicePresenter and passes each
 * argument through by name.
 */
package com.zenberel.delivery.notifications.push_services

import app.selfemployed.SelfEmployedRegistration
import cancellation.CancellationMessageProvider
import com.zenberel.delivery.model.app_review.AppReviewProvider
import com.zenberel.delivery.model.contract.ContractProvider
import com.zenberel.delivery.model.messages.notifications.NotificationsList
import com.zenberel.delivery.model.messages.report.ReportProvider
import com.zenberel.delivery.notifications.action_push.ActionPushHandler
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.ui.order_popup.OrderPopupHandler
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.account_security.AccountSecurityProvider
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order_list.OrderListProvider
import time.Clock

/**
 * Builds the presenter that each push service attaches itself to.
 */
class NotificationServicePresenterFactory {

    /**
     * Each argument goes to the presenter parameter with the same role, and two are renamed on the
     * way: actionPushHandler becomes screenNotificationManager, and stringResources becomes
     * strings. The call uses named arguments, so the two parameter lists can be in different
     * orders; for example, courierProvider is last here but comes before notificationsList in the
     * call. Reordering either side changes nothing as long as the names still match. A new
     * presenter dependency has to be added here as a parameter and passed on, or the call stops
     * compiling unless the presenter gives that parameter a default.
     */
    fun create(
        contractProvider: ContractProvider,
        cancellationMessageProvider: CancellationMessageProvider,
        actionPushHandler: ActionPushHandler,
        orderPopupHandler: OrderPopupHandler,
        appConfigProvider: AppConfigProvider,
        selfEmployedProvider: SelfEmployedRegistration,
        orderListItemsProvider: OrderListProvider,
        orderProvider: OrderProvider,
        appReviewProvider: AppReviewProvider,
        globalPushHandler: GlobalPushHandlerContract,
        notificationsList: NotificationsList,
        reportProvider: ReportProvider,
        accountSecurityProvider: AccountSecurityProvider,
        stringResources: StringResources,
        clock: Clock,
        courierProvider: CourierProvider
    ): NotificationServicePresenter = NotificationServicePresenter(
        contractProvider = contractProvider,
        cancellationMessageProvider = cancellationMessageProvider,
        screenNotificationManager = actionPushHandler,
        orderPopupHandler = orderPopupHandler,
        appConfigProvider = appConfigProvider,
        selfEmployedProvider = selfEmployedProvider,
        orderListItemsProvider = orderListItemsProvider,
        orderProvider = orderProvider,
        appReviewProvider = appReviewProvider,
        globalPushHandler = globalPushHandler,
        courierProvider = courierProvider,
        notificationsList = notificationsList,
        reportProvider = reportProvider,
        accountSecurityProvider = accountSecurityProvider,
        strings = stringResources,
        clock = clock
    )
}
