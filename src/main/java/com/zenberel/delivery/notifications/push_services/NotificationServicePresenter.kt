/*
 * Turns incoming remote push messages into app actions and on-screen notifications for a courier
 * app. onMessageReceived is the single entry point: it derives an order id and name, drops pushes
 * that an unauthorized user may not receive, lets the global push handler discard the push,
 * records analytics, then switches on the notification type. Most branches refresh data through
 * the injected providers and build a NotificationView.Message for the attached view. The private
 * refresh helpers wrap those provider calls, and action pushes go to ActionPushHandler as the last
 * step. A required field that is missing raises UnexpectedPushFormatException, which aborts every
 * later step.
 */
package com.zenberel.delivery.notifications.push_services

import android.content.Context

import resources.ResourceIds

import com.zenberel.delivery.model.app_review.AppReviewProvider
import com.zenberel.delivery.model.cancellation.local.CancellationMessage
import com.zenberel.delivery.model.contract.ContractProvider
import com.zenberel.delivery.model.contract.model.entity.ContractNotification
import com.zenberel.delivery.model.messages.notifications.Notification
import com.zenberel.delivery.model.messages.notifications.NotificationsList
import com.zenberel.delivery.model.messages.report.ReportProvider
import com.zenberel.delivery.model.on_demand_popup.local.OnDemandPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.notifications.action_push.ActionPushHandler
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.notifications.push_services.local.PushNotification
import com.zenberel.delivery.ui.order_popup.OrderPopupHandler
import com.zenberel.delivery.ui.profile.ProfilePath
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity
import com.zenberel.delivery.ui.profile.wallet.WalletPath

import app.selfemployed.SelfEmployedRegistration

import cancellation.CancellationMessageProvider

import schedulers.AppSchedulers

import ru.mibetec.base.logging.Log
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.base.utils.ParseUtils
import ru.mibetec.model.account_security.AccountSecurityProvider
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PushAnalyticsEvent
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order_list.OrderListProvider as OrderListItemsProvider
import ru.mibetec.model.shared.order_list.OrderListItemType
import time.Clock

import androidx.core.app.NotificationManagerCompat
import base.BaseActivity

/**
 * Presenter bound to a NotificationView through BasePresenter. It holds no mutable state of its
 * own; every branch of onMessageReceived reads or updates the injected providers, and strings and
 * clock supply display text and timestamps.
 */
class NotificationServicePresenter(
    private val contractProvider: ContractProvider,
    private val cancellationMessageProvider: CancellationMessageProvider,
    private val screenNotificationManager: ActionPushHandler,
    private val orderPopupHandler: OrderPopupHandler,
    private val appConfigProvider: AppConfigProvider,
    private val selfEmployedProvider: SelfEmployedRegistration,
    private val orderListItemsProvider: OrderListItemsProvider,
    private val orderProvider: OrderProvider,
    private val appReviewProvider: AppReviewProvider,
    private val globalPushHandler: GlobalPushHandlerContract,
    private val courierProvider: CourierProvider,
    private val notificationsList: NotificationsList,
    private val reportProvider: ReportProvider,
    private val accountSecurityProvider: AccountSecurityProvider,
    private val strings: StringResources,
    private val clock: Clock
) : BasePresenter<NotificationView>() {
    /**
     * Types that are still processed when courierProvider reports the user is not authorized;
     * every other type is dropped before the global handler or analytics run. OTP_CODE has no
     * branch of its own below, so for it only the action-push step at the end can do anything.
     */
    private val unauthorizedAllowedTypes = listOf(
        NotificationType.GENERAL,
        NotificationType.OTP_CODE,
        NotificationType.SECURITY_SELFIE_VERIFICATION_COMPLETE,
        NotificationType.SEND_APP_REPORT,
    )

    /**
     * Uses the push's own "title" data entry when present, otherwise the default push title
     * resource. Both cancellation branches use it, so their stored cancellation message and their
     * notification share one title.
     */
    private fun getPushTitle(pushNotification: PushNotification): String {
        // The as String? cast yields null for a missing key, but a non-null value of another type
        // throws ClassCastException.
        val fromFields = pushNotification.data["title"] as String?
        return fromFields ?: strings.getString(ResourceIds.defaultPushTitle)
    }

    /**
     * Хендлер потока сообщений
     */
    fun onMessageReceived(context: Context, pushNotification: PushNotification) {
        // Logs the whole PushNotification via its string form before any filtering, so dropped
        // pushes are logged too.
        Log.debug("NotificationService", "Received remote push message from server $pushNotification")

        // The type is read once and drives the authorization check, the main when, and the
        // referral text choice.
        val notificationType = pushNotification.type
        // Declared var because several branches later narrow it to non-null with ?: throw, and the
        // batch branches overwrite it with the batch id.
        var orderId: String? = pushNotification.id
        // Display name of the order, taken from the "order_name" data entry when sent.
        var orderName: String? = pushNotification.data["order_name"] as String?
        if (orderName == null && orderId != null) {
            // Falls back to a formatted name built from the id. Example: id "123" with no
            // "order_name" gives the orderNameFormat resource formatted with "123". With neither
            // an id nor a name, orderName stays null.
            orderName = strings.format(ResourceIds.orderNameFormat, orderId)
        }

        // ignore push if user is not authorized
        if (!courierProvider.isAuthorized() && !unauthorizedAllowedTypes.contains(notificationType)) {
            // Returning here skips the global handler, analytics, and action-push handling.
            Log.info("Dismissing push message with type $notificationType because user is not authorized")
            return
        }

        // Runs before analytics and the type switch, so the global handler sees every push that
        // passed the authorization check.
        val globalPushResult = globalPushHandler.handle(pushNotification)
        // Only THROW_AWAY ends processing; any other action lets default handling continue.
        if (globalPushResult == GlobalPushHandlerContract.Action.THROW_AWAY) {
            Log.info("Skipping default push handling becasue it was handeled by subscription")
            return
        }

        // Sends push analytics event
        pushNotification.analyticsData?.let {
            // Records whether the user has notifications enabled at the system level, so the event
            // reflects whether the push could be seen. Runs only when the push carries
            // analyticsData.
            val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val event = PushAnalyticsEvent(it, enabled)
            Analytics.track(event)
        }

        // Each branch handles one type or a group of types. Types without a branch fall into the
        // empty else and do nothing here.
        when (notificationType) {
            NotificationType.COURIER_ON_DEMAND_ORDER_POPUP,
            NotificationType.COURIER_ON_DEMAND_ORDER_BATCH_POPUP,
            NotificationType.COURIER_DYNAMIC_PRICING_ORDER_POPUP,
            -> {
                // The inner when re-dispatches on the same type to choose item type and popup
                // type. Order and dynamic-pricing pushes build an ORDER item; batch pushes build a
                // BATCH item. Its else cannot be reached, because the outer branch admits only
                // these three types.
                val popup = when (notificationType) {
                    NotificationType.COURIER_ON_DEMAND_ORDER_POPUP -> OnDemandPopup(
                        OrderListItemType.ORDER,
                        pushNotification.data,
                        OrderPopupType.ON_DEMAND
                    )
                    NotificationType.COURIER_ON_DEMAND_ORDER_BATCH_POPUP -> OnDemandPopup(
                        OrderListItemType.BATCH,
                        pushNotification.data,
                        OrderPopupType.ON_DEMAND
                    )
                    NotificationType.COURIER_DYNAMIC_PRICING_ORDER_POPUP -> OnDemandPopup(
                        OrderListItemType.ORDER,
                        pushNotification.data,
                        OrderPopupType.DYNAMIC_PRICING
                    )
                    else -> error("Invalid notification type: $notificationType")
                }
                // The popup goes to orderPopupHandler with the context rather than to the view, so
                // this branch needs no NotificationView cast.
                orderPopupHandler.showPopup(context, popup)
            }
            NotificationType.URGENT -> {
                // Reassigning with ?: throw narrows orderId to a non-null String for the rest of
                // the branch. A push without an id aborts the whole method here.
                orderId = orderId ?: throw UnexpectedPushFormatException()
                // orderName is non-null whenever orderId was, because of the earlier fallback.
                // This check therefore fails only when the id is also missing.
                orderName = orderName ?: throw UnexpectedPushFormatException()

                // Asks orderProvider to reload this order before the notification is shown.
                refreshOrder(orderId)

                // The cast requires the attached view to be a NotificationView. The same applies
                // to every view cast in this method.
                val view = (view as NotificationView)
                // The order name is passed both as the name argument and as the message body.
                view.showOrderNotification(
                    orderId,
                    orderName,
                    NotificationView.Message(
                        strings.getString(ResourceIds.urgentPushTitle),
                        orderName,
                        AppNotificationChannel.forOrders(appConfigProvider, courierProvider.getCourier()?.isSpecialChannelEnabled() == true),
                        pushNotification.analyticsData
                    )
                )
            }

            NotificationType.DEMAND -> {
                // The debt amount is required text. It is formatted into the demand message
                // without being parsed as a number.
                val amount = pushNotification.data["amount"] as String?
                    ?: throw UnexpectedPushFormatException()

                // The courier reload is queued, not awaited, so the profile notification is shown
                // with whatever courier data is already held.
                scheduleCourierRefresh()

                (view as NotificationView).showProfileNotification(
                    ProfilePath.Root,
                    NotificationView.Message(
                        strings.getString(ResourceIds.demandPushTitle),
                        strings.format(ResourceIds.demandPushText, amount),
                        AppNotificationChannel.DEBT_REMINDER,
                        pushNotification.analyticsData
                    )
                )
            }
            // A state change needs an id, a name and a "state" value. A missing one aborts before
            // any refresh.
            NotificationType.CHANGE -> {
                orderId = orderId ?: throw UnexpectedPushFormatException()
                orderName = orderName ?: throw UnexpectedPushFormatException()
                val orderState = pushNotification.data["state"] as String?
                    ?: throw UnexpectedPushFormatException()

                // The order is refreshed for every state, even those that produce no notification.
                refreshOrder(orderId)

                // Stays null for any state other than active or completed.
                var text: String? = null

                // The match ignores case, so "ACTIVE" and "Active" both select the active text.
                if (orderState.equals("active", ignoreCase = true)) {
                    text = strings.format(ResourceIds.orderActivePushText, orderName)
                } else if (orderState.equals("completed", ignoreCase = true)) {
                    text = strings.format(ResourceIds.orderCompletedPushText, orderName)
                }

                // Example: state "canceled" leaves text null, so the order is refreshed but
                // nothing is shown.
                if (text != null) {
                    (view as NotificationView).showOrderNotification(
                        orderId,
                        orderName,
                        NotificationView.Message(
                            strings.getString(ResourceIds.orderChangePushTitle),
                            text,
                            AppNotificationChannel.ORDER_ASSIGNED,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // New chat messages require an id and a name. The push text becomes the body, and a
            // blank body suppresses only the notification, not the refresh.
            NotificationType.NEW_MESSAGES -> {
                orderId = orderId ?: throw UnexpectedPushFormatException()
                orderName = orderName ?: throw UnexpectedPushFormatException()
                val text = pushNotification.text

                refreshOrder(orderId)

                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showOrderNotification(
                        orderId,
                        orderName,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.forOrders(appConfigProvider, courierProvider.getCourier()?.isSpecialChannelEnabled() == true),
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // Both referral types queue a courier refresh and open the promo codes profile
            // section. Only the body text differs.
            NotificationType.REFERRAL_REGISTERED,
            NotificationType.REFERRAL_COMPLETE,
            -> {
                scheduleCourierRefresh()

                // REFERRAL_REGISTERED selects the registered text; the only other type that
                // reaches this branch, REFERRAL_COMPLETE, gets the complete text.
                val refPushText =
                    if (notificationType == NotificationType.REFERRAL_REGISTERED) strings.getString(ResourceIds.referralRegisteredPushText) else strings.getString(
                        ResourceIds.referralCompletePushText
                    )
                val view = view as NotificationView
                view.showProfileNotification(
                    ProfilePath.PromoCodes,
                    NotificationView.Message(
                        strings.getString(ResourceIds.referralPushTitle),
                        refPushText,
                        AppNotificationChannel.REFERRAL_PROGRAM,
                        pushNotification.analyticsData
                    )
                )
            }
            // A personal message needs a "message_id" entry and push text. Either one missing
            // aborts the method.
            NotificationType.PERSONAL_MESSAGE -> {
                val messageId = pushNotification.data["message_id"] as String? ?: throw UnexpectedPushFormatException()
                val text = pushNotification.text ?: throw UnexpectedPushFormatException()

                // Asks the notifications list to update before the local Notification is shown.
                notificationsList.update()

                // toLong throws NumberFormatException for a non-numeric message id. The timestamp
                // is the receive time from clock, not a time sent by the server.
                val message = Notification(messageId.toLong(), text, clock.now())

                // The channel is created right before it is used, because this is the only branch
                // that creates its channel explicitly.
                val channel = AppNotificationChannel.SUPPORT_LEGACY
                channel.createChannel()

                val view = (view as NotificationView)
                view.showPersonalMessage(
                    message,
                    NotificationView.Message(
                        strings.getString(ResourceIds.personalMessagePushTitle),
                        text,
                        channel,
                        pushNotification.analyticsData
                    )
                )
            }
            // Reminders and profile changes share one path: a queued courier refresh, then a
            // profile root notification when the text is not blank.
            NotificationType.REMINDER,
            NotificationType.PROFILE_CHANGE,
            -> {
                val text = pushNotification.text

                scheduleCourierRefresh()

                if (!text.isNullOrBlank()) {
                    val view = view as NotificationView
                    view.showProfileNotification(
                        ProfilePath.Root,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.PROFILE_STATUS,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // GENERAL is one of the types allowed without authorization. An action push of this
            // type shows no regular notification here and is passed to the action handler at the
            // end.
            NotificationType.GENERAL -> {
                val text = pushNotification.text

                // Экшн нотификации будут показаны позже
                if (pushNotification.isActionPush.not() && !text.isNullOrBlank()) {
                    val message = NotificationView.Message(
                        strings.getString(ResourceIds.defaultPushTitle),
                        text,
                        AppNotificationChannel.SIGNIFICANT,
                        pushNotification.analyticsData
                    )
                    val view = (view as NotificationView)
                    // Without an order id the notification is general. With one it opens the
                    // order, and the push text is passed in place of the order name.
                    if (orderId == null) {
                        view.showGeneralNotification(message)
                    } else {
                        view.showOrderNotification(orderId, text, message)
                    }
                }
            }
            // The false flag here and the true flag in the next branch are the only difference in
            // how showRouteNotification is called, apart from the channel.
            NotificationType.COURIER_ROUTE_NEED_START_EXECUTION -> {
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showRouteNotification(
                        false,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.ORDER_NEED_START_EXECUTION,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // Uses the contract changes channel with the route notification flag set to true.
            NotificationType.CONTRACT_GO_ONLINE_TO_START_SHIFT -> {
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showRouteNotification(
                        true,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.CONTRACT_CHANGES,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            NotificationType.COURIER_MAX_RATED -> {
                val text = pushNotification.text
                // The review provider is told about the maximum rating even when the push has no
                // displayable text.
                appReviewProvider.onCourierMaxRated()
                if (!text.isNullOrBlank()) {
                    val message = NotificationView.Message(
                        strings.getString(ResourceIds.defaultPushTitle),
                        text,
                        AppNotificationChannel.RATING,
                        pushNotification.analyticsData
                    )

                    val view = (view as NotificationView)
                    // Same id-based choice as GENERAL: with an order id the push text takes the
                    // place of the order name.
                    if (orderId == null) {
                        view.showGeneralNotification(message)
                    } else {
                        view.showOrderNotification(orderId, text, message)
                    }
                }
            }

            // Needs only an id, not an order name, because the push text is shown as the order
            // title.
            NotificationType.ORDER_CHANGE -> {
                orderId = orderId ?: throw UnexpectedPushFormatException()
                val text = pushNotification.text
                refreshOrder(orderId)
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showOrderNotification(
                        orderId,
                        text,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.ORDER_CHANGES,
                            pushNotification.analyticsData
                        )
                    )
                }
            }

            // Sends an app report with a fixed label. Success and failure are only logged, and the
            // subscription is registered with RxUtils.track. No notification is shown.
            NotificationType.SEND_APP_REPORT -> {
                val disposable = reportProvider.sendReport("AutoReport From push notification")
                    .subscribe({ logAutoReportSent() }, { Log.error("Failed to send autoreport", it) })
                RxUtils.track(disposable)
            }

            NotificationType.APP_CONFIG_CHANGE -> {
                // Asks the app config updater to fetch the config. Nothing is shown.
                appConfigProvider.getUpdater().update()
            }

            NotificationType.COURIER_ROUTE_CHANGED -> {
                // Refreshes contract data without a user-facing notification. No text is read.
                contractProvider.updateWithoutNotification()
            }
            NotificationType.CONTRACT_AVAILABILITY_CHANGED -> {
                val text = pushNotification.text
                // Parsed from the "available" data entry. Only a true result leads to the contract
                // screen.
                val available = ParseUtils.parseBoolean(pushNotification.data["available"])
                if (!text.isNullOrBlank()) {
                    val message = NotificationView.Message(
                        strings.getString(ResourceIds.defaultPushTitle),
                        text,
                        AppNotificationChannel.CONTRACT_CHANGES,
                        pushNotification.analyticsData
                    )
                    val view = (view as NotificationView)
                    // Any result other than true falls back to a general notification with the
                    // same message.
                    if (available == true) {
                        view.showContractNotification(null, null, message)
                    } else {
                        view.showGeneralNotification(message)
                    }
                }
            }
            NotificationType.CONTRACT_REMINDER -> {
                val text = pushNotification.text
                // The time slot id is parsed from data and passed as the first
                // showContractNotification argument. The contract id argument stays null.
                val timeSlotId = ParseUtils.parseLong(pushNotification.data["time_slot_id"])
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showContractNotification(
                        timeSlotId,
                        null,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.CONTRACT_CHANGES,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            NotificationType.CONTRACT_CONFIRMATION_REQUIRED -> {
                val text = pushNotification.text
                // Unlike the required fields in other branches, a missing or non-numeric contract
                // id throws nothing: toLongOrNull gives null and the branch shows nothing.
                val contractId = pushNotification.data["contract_id"] as String?
                val contractIdLong = contractId?.toLongOrNull()
                if (contractIdLong != null && !text.isNullOrBlank()) {
                    (view as NotificationView).showContractNotification(
                        null,
                        contractIdLong,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.CONTRACT_CHANGES,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // Dismissal and cancellation of a single order share one path. An id and a text are
            // required; the title may fall back to the default.
            NotificationType.COURIER_DISMISSED,
            NotificationType.COURIER_ORDER_CANCELED,
            -> {
                orderId = orderId ?: throw UnexpectedPushFormatException()
                val pushNotificationTitle = getPushTitle(pushNotification)
                val pushNotificationText = pushNotification.text ?: throw UnexpectedPushFormatException()

                // Refreshes both the single order and the order list, since the cancelled order
                // has to leave the courier's list.
                refreshOrder(orderId)
                refreshOrderListItems()
                val message = CancellationMessage.CancelledOrderMessage(orderId, pushNotificationTitle, pushNotificationText)
                // The cancellation message is stored in the provider before the notification is
                // shown, and the same object is handed to the view.
                cancellationMessageProvider.add(message)

                val notificationMessage = NotificationView.Message(
                    pushNotificationTitle,
                    pushNotificationText,
                    AppNotificationChannel.ORDER_ASSIGNED,
                    pushNotification.analyticsData
                )
                val view = (view as NotificationView)
                view.showCancellationNotification(message, notificationMessage)
            }

            NotificationType.COURIER_SELF_EMPLOYED_REQUEST_STATUS_CHANGED -> {
                // Maps the "new_status" data entry to a status. The fallback for unknown values is
                // decided by fromValue and lands in the else below.
                val status = RussianSelfEmployedStatus.fromValue(pushNotification.data["new_status"] as String?)
                val text = pushNotification.text

                // The courier reload is queued before any decision about notifying, so it runs
                // even when no notification appears.
                scheduleCourierRefresh()
                // False when no activity is current, so the notification is then allowed.
                val isSelfEmployedScreenDisplayed = BaseActivity.getCurrentActivity() is SelfEmployedActivity
                var promptText: String? = null
                // Chooses a local prompt for the known statuses. Any other status leaves
                // promptText null, and only the push text can then produce a notification.
                when (status) {
                    RussianSelfEmployedStatus.PENDING_NOT_REGISTERED -> {
                        promptText = strings.getString(ResourceIds.selfEmployedNotRegisteredText)
                    }
                    RussianSelfEmployedStatus.PENDING_MULTIPLE_INN_FOUND -> {
                        promptText = strings.getString(ResourceIds.selfEmployedMultipleInnFoundText)
                    }
                    RussianSelfEmployedStatus.PENDING_PERMISSIONS_APPROVEMENT -> {
                        promptText = strings.getString(ResourceIds.selfEmployedPermissionsApprovementText)
                    }
                    RussianSelfEmployedStatus.CANCELED -> {
                        promptText = strings.getString(ResourceIds.selfEmployedCanceledText)
                    }
                    RussianSelfEmployedStatus.COMPLETED -> {
                        promptText = strings.getString(ResourceIds.selfEmployedCompletedText)
                    }
                    else -> {
                        promptText = null
                    }
                }

                // notify only when the self-employed screen is not open and the provider check passes
                if (!isSelfEmployedScreenDisplayed && selfEmployedProvider.isAgreementAccepted &&
                    (!text.isNullOrBlank() || !promptText.isNullOrBlank())
                ) {
                    // The push text takes priority over the prompt whenever it is non-null. The
                    // empty-string fallback cannot be reached, because the condition above
                    // requires at least one of the two.
                    val message = NotificationView.Message(
                        strings.getString(ResourceIds.selfEmployedPushTitle),
                        text ?: promptText ?: "",
                        AppNotificationChannel.PROFILE_STATUS,
                        pushNotification.analyticsData
                    )
                    // A cancelled registration opens the profile root. Every other status opens
                    // the self-employed notification.
                    when (status) {
                        RussianSelfEmployedStatus.CANCELED -> {
                            val view = view as NotificationView
                            view.showProfileNotification(ProfilePath.Root, message)
                        }
                        else -> {
                            val view = view as NotificationView
                            view.showSelfEmployedNotification(message)
                        }
                    }
                }
            }

            // Queues a courier refresh so requisite state is reloaded, then shows the requisites
            // notification when the text is not blank.
            NotificationType.COURIER_REQUISITE_VERIFICATION_FAILED -> {
                val text = pushNotification.text

                scheduleCourierRefresh()

                if (!text.isNullOrBlank()) {
                    val view = view as NotificationView
                    view.showRequisitesNotification(
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.PROFILE_STATUS,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // Handled like ORDER_CHANGE: the id is required, the order is refreshed, and the push
            // text serves as both the order title and the body.
            NotificationType.COD_PAYMENT_SUCCESS -> {
                orderId = orderId ?: throw UnexpectedPushFormatException()
                val text = pushNotification.text
                refreshOrder(orderId)
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showOrderNotification(
                        orderId,
                        text,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.ORDER_CHANGES,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            NotificationType.COD_PAYMENT_FAIL -> {
            }
            // Batch pushes identify the batch by "order_batch_id", not by the push id. The value
            // overwrites orderId, while orderName keeps whatever was derived from the push id.
            NotificationType.ORDER_BATCH_COURIER_ASSIGNED,
            NotificationType.ORDER_BATCH_COMPLETED,
            NotificationType.ORDER_BATCH_NOTIFICATION,
            -> {
                orderId = pushNotification.data["order_batch_id"] as String?
                val orderBatchIdString: String = orderId ?: throw UnexpectedPushFormatException()

                // The batch id must be a decimal Long. Example: "42" gives 42, while "abc" aborts
                // the method even though the string was present.
                val batchId = orderBatchIdString.toLongOrNull() ?: throw UnexpectedPushFormatException()
                val text = pushNotification.text
                // Only the order list is refreshed here. There is no single-order refresh for
                // batches.
                refreshOrderListItems()
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showOrderBatchNotification(
                        batchId,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.ORDER_CHANGES,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // Batch cancellations mirror single-order cancellations, but store a
            // CancelledOrderBatchMessage keyed by the numeric batch id.
            NotificationType.ORDER_BATCH_CANCELED,
            NotificationType.ORDER_BATCH_COURIER_DISMISSED,
            -> {
                orderId = pushNotification.data["order_batch_id"] as String?
                val orderBatchIdString = orderId ?: throw UnexpectedPushFormatException()
                val batchId = orderBatchIdString.toLongOrNull() ?: throw UnexpectedPushFormatException()
                val pushNotificationTitle = getPushTitle(pushNotification)
                val pushNotificationText = pushNotification.text ?: throw UnexpectedPushFormatException()
                refreshOrderListItems()
                val message = CancellationMessage.CancelledOrderBatchMessage(batchId, pushNotificationTitle, pushNotificationText)
                cancellationMessageProvider.add(message)

                val view = (view as NotificationView)
                view.showCancellationNotification(
                    message,
                    NotificationView.Message(
                        pushNotificationTitle,
                        pushNotificationText,
                        AppNotificationChannel.ORDER_ASSIGNED,
                        pushNotification.analyticsData
                    )
                )
            }
            // The order list and contract are refreshed before the text check, so they reload even
            // when nothing is shown.
            NotificationType.CONTRACT_BATCH_ORDERS_ADDED -> {
                refreshOrderListItems()
                contractProvider.updateWithoutNotification()
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showRouteNotification(
                        false,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.CONTRACT_CHANGES,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // Shows a general notification on the contract changes channel when the text is not
            // blank. No data is refreshed.
            NotificationType.TIME_SLOT_CONTRACT_LONG_IDLE_CANCELATION_AVAILABLE -> {
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showGeneralNotification(
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.CONTRACT_CHANGES,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // The push text is passed both as the rating argument and as the message body.
            NotificationType.COURIER_RATING_NOTIFICATION -> {
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showRatingNotification(
                        text,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.RATING,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // Opens the wallet top-up section of the profile, on the debt reminder channel.
            NotificationType.COURIER_COMPLETED_CASH_ORDER_AND_HAS_ROYALTY_DEBT -> {
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showProfileNotification(
                        ProfilePath.Wallet(WalletPath.TopUp),
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.DEBT_REMINDER,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // The push text goes to showPayoutNotification twice: as its first argument and as the
            // message body.
            NotificationType.COURIER_PAYOUT_TRANSACTION_CHANGED -> {
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showPayoutNotification(
                        text,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.SIGNIFICANT,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // The courier and contract refreshes run whether or not there is text. The important
            // notification is recorded with the contract provider only when the text is not blank.
            NotificationType.CONTRACT_COURIER_LOCATION_OUT_OF_LOCAL_ZONE -> {
                scheduleCourierRefresh()
                contractProvider.updateWithoutNotification()
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    val contractNotification = ContractNotification(
                        text = text
                    )
                    contractProvider.recordImportantNotification(contractNotification)

                    (view as NotificationView).showRouteNotification(
                        false,
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.SIGNIFICANT,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            NotificationType.COURIER_REFERRAL_PROMO_CODE_USAGE -> {
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    // Passes pushNotification.text, which is the same value the local text check
                    // just found non-blank.
                    val message = NotificationView.Message(
                        strings.getString(ResourceIds.defaultPushTitle),
                        pushNotification.text,
                        AppNotificationChannel.SIGNIFICANT,
                        pushNotification.analyticsData
                    )
                    (view as NotificationView).showReferralPromoCodeNotification(message)
                }
            }
            // SECURITY_SELFIE_VERIFICATION_COMPLETE is allowed without authorization. The security
            // state is refreshed only while a check is pending, and the notification is shown
            // either way.
            NotificationType.SECURITY_SELFIE_VERIFICATION_COMPLETE -> {
                if (accountSecurityProvider.isCheckPending()) {
                    accountSecurityProvider.refresh()
                }

                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showGeneralNotification(
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.SIGNIFICANT,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            // Partner invite creation and updates share one notification path with no data
            // refresh.
            NotificationType.COURIER_PARTNER_INVITE_CREATED,
            NotificationType.COURIER_PARTNER_INVITE_UPDATED,
            -> {
                val text = pushNotification.text
                if (!text.isNullOrBlank()) {
                    (view as NotificationView).showPartnerInviteNotification(
                        NotificationView.Message(
                            strings.getString(ResourceIds.defaultPushTitle),
                            text,
                            AppNotificationChannel.SIGNIFICANT,
                            pushNotification.analyticsData
                        )
                    )
                }
            }
            else -> {}
        }

        // Runs after the type-specific branch for every push that got this far, so a push can both
        // show a regular notification and trigger its action. A branch that threw skips this step.
        if (pushNotification.isActionPush) {
            screenNotificationManager.handlePushData(context, pushNotification.data).subscribe()
        }
    }

    /**
     * Carries no message. It is thrown out of onMessageReceived to the caller, and because the
     * class is private, callers can catch it only as a general Exception.
     */
    private class UnexpectedPushFormatException : Exception()

    /**
     * Success callback of the automatic report subscription.
     */
    private fun logAutoReportSent() {
        Log.info("AutoReport sent")
    }

    /**
     * Used by the single-order cancellation branch and the batch and contract branches. It calls
     * the provider inline.
     */
    private fun refreshOrderListItems() {
        orderListItemsProvider.update()
    }

    /**
     * Takes the already-validated non-null id, so callers must resolve orderId before calling.
     */
    private fun refreshOrder(orderId: String) {
        orderProvider.updateOrder(orderId)
    }

    /**
     * Unlike the order helpers, it passes the refresh to the AppSchedulers background scheduler
     * instead of calling the provider directly.
     */
    private fun scheduleCourierRefresh() {
        AppSchedulers.background().execute {
            refreshCourier()
        }
    }

    /**
     * Runs from the background scheduler, never directly from onMessageReceived.
     */
    private fun refreshCourier() {
        courierProvider.refreshCourier()
    }
}
