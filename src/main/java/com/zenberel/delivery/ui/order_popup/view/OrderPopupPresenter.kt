/*
 * Drives a system-window popup that offers an Order or an OrderBatch to a courier and lets them
 * accept or reject it before the popup's display window ends. When the view attaches, the
 * presenter builds a list of display items and starts a 30 ms timer that refreshes the countdown
 * until it reaches zero. Clicks move a small state machine from the item list to a rejection
 * confirmation and then to an accepted or rejected dialog. Accept and reject go through
 * OrderPopupProvider with a five-second timeout, and the isProcessing flag links those requests to
 * the timer. closeWindow disposes both subscriptions, removes the overlay view and cancels the
 * matching notification.
 */
package com.zenberel.delivery.ui.order_popup.view

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import com.zenberel.delivery.model.order_popup.local.OrderPopup
import com.zenberel.delivery.model.order_popup.local.OrderPopupType
import com.zenberel.delivery.ui.order_popup.SystemNotificationsManager
import com.zenberel.delivery.ui.order_popup.SystemWindowManager
import com.zenberel.delivery.ui.order_popup.view.OrderPopupDialog.Button
import com.zenberel.delivery.ui.order_popup.view.OrderPopupDialog.Icon
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import orderpopup.OrderPopupProvider
import popup.OrderPopupPresenterContract
import popup.OrderPopupView
import popupitems.CollapsedPointsItem
import popupitems.DetailItem2
import popupitems.DividerItem
import popupitems.EarningsItem
import popupitems.HeaderItem
import popupitems.OnDemandBonusItem
import popupitems.OrderDetailsItem
import popupitems.PointItem
import popupitems.PopupInfo
import popupitems.SpacerItem
import rejection.RejectResult
import com.zenberel.delivery.R
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.templates.local.DetailIcon
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.isPositive
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderPopupAcceptClickedEvent
import ru.mibetec.model.analytics.events.OrderPopupAcceptedEvent
import ru.mibetec.model.analytics.events.OrderPopupDecisionTimeoutEvent
import ru.mibetec.model.analytics.events.OrderPopupRejectClickedEvent
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.shared.order_list.OrderListItem
import ru.mibetec.model.shared.order_list.OrderListItemType
import schedulers.AppSchedulers
import templates.ApiTemplateFormatter
import colors.ColorProvider
import time.Clock
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds

class OrderPopupPresenter(
    private val courierProvider: CourierProvider,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val orderPopup: OrderPopup,
    private val orderListItem: OrderListItem,
    private val orderPopupProvider: OrderPopupProvider,
    private val systemWindowManager: SystemWindowManager,
    private val systemNotificationsManager: SystemNotificationsManager,
    private val notificationId: Int,
    private val clock: Clock,
    private val strings: StringResources,
    private val colors: ColorProvider,
    private val apiTemplateFormatterContract: ApiTemplateFormatter
) : OrderPopupPresenterContract, BasePresenter<OrderPopupView>() {

    /**
     * INFO shows the item list and REJECT_CONFIRMATION shows the confirm dialog. The two COMPLETE
     * states show a final dialog, and in those states back only closes the window.
     */
    private enum class State { INFO, REJECT_CONFIRMATION, REJECT_COMPLETE, ACCEPT_COMPLETE }

    private var state = State.INFO
    /**
     * True while an accept or reject request is in flight. Back clicks and the expiry dialog wait
     * on it, and every PopupInfo reports it.
     */
    private var isProcessing = false
    /**
     * Set once by onTimeExpired and never cleared. A failed accept reads it to decide whether the
     * expiry it held off should now run.
     */
    private var isExpired = false
    /**
     * Stays null until the view attaches, and secondsSinceDisplayed reports 0 while it is null.
     */
    private var displayStart: DateTime? = null

    private var timerSubscription: Disposable? = null
    private var actionSubscription: Disposable? = null

    // ----------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------

    override fun onBackClicked() {
        // Every click handler starts with this guard. secondsSinceDisplayed truncates to whole
        // seconds, so a click 0.9 s after display gives 0 and is dropped.
        if (secondsSinceDisplayed() < 1) {
            // Ignore clicks during the first second after the popup is displayed
            return
        }

        Log.d("OrderPopup", "Order popup back clicked")

        if (isProcessing) {
            // Ignore if the order popup is already rejecting or accepting the order
            return
        }

        // From the list, back acts as a reject click. From the confirmation, it returns to the
        // list without rejecting. From either final dialog, it closes the window.
        when (state) {
            State.INFO -> {
                Analytics.track(OrderPopupRejectClickedEvent.INSTANCE)
                showRejectConfirmation()
            }
            State.REJECT_CONFIRMATION -> {
                state = State.INFO
                getView()!!.showItems(buildItems())
            }
            State.REJECT_COMPLETE -> {
                closeWindow()
            }
            State.ACCEPT_COMPLETE -> {
                closeWindow()
            }
        }
    }

    override fun onAcceptClicked() {
        if (secondsSinceDisplayed() < 1) {
            // Ignore clicks during the first second after the popup is displayed
            return
        }

        Log.d("OrderPopup", "Order popup accept clicked")

        Analytics.track(OrderPopupAcceptClickedEvent.INSTANCE)
        // The timer is disposed only on completion, so after a failed accept the countdown keeps
        // running and can still expire. doFinally clears isProcessing only after the callbacks
        // below have run.
        actionSubscription = orderPopupProvider.accept(orderPopup)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(AppSchedulers.mainThread())
            .doOnSubscribe { setProcessing(true) }
            .doOnComplete { timerSubscription?.dispose() }
            .doFinally { setProcessing(false) }
            .subscribe(
                {
                    Analytics.track(OrderPopupAcceptedEvent.INSTANCE)
                    showOrderTaken()
                },
                {
                    Log.e("OrderPopup", "Failed to accept order", it)
                    getView()!!.markAccepting()
                    // doFinally has not run yet at this point, so isProcessing is still true. It
                    // is cleared by hand first, because otherwise onTimeExpired would skip the
                    // timeout dialog that it held back while the request was pending.
                    if (isExpired) {
                        setProcessing(false)
                        onTimeExpired()
                    }
                })
    }

    override fun onRejectClicked() {
        if (secondsSinceDisplayed() < 1) {
            // Ignore clicks during the first second after the popup is displayed
            return
        }

        Log.d("OrderPopup", "Order popup reject clicked")

        Analytics.track(OrderPopupRejectClickedEvent.INSTANCE)
        showRejectConfirmation()
    }

    /**
     * Passes the view to the base presenter's attachView.
     */
    override fun bindView(view: OrderPopupView) {
        attachView(view)
    }

    override fun onViewAttached(view: OrderPopupView) {
        Log.d("OrderPopup", "Order popup displayed")

        // Mark the display start time (to ignore clicks on order popup right after it is displayed)
        displayStart = DateTime.now()

        view.showItems(buildItems())

        // With an initial delay of 0, the first tick comes at once, and then one comes every 30 ms
        // on the main thread. When the remaining time reaches zero or less, the timer handles
        // expiry once and disposes itself. Otherwise it pushes fresh countdown info to the view.
        timerSubscription = Observable.interval(0, 30, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe {
                val info = buildPopupInfo()
                if (info.millis <= 0) {
                    onTimeExpired()
                    timerSubscription?.dispose()
                } else {
                    view.showPopupInfo(info)
                }
            }
    }

    override fun refreshViewLayout() {
        // Asks the window manager to re-lay out the overlay using the view's systemView. A view
        // must be attached.
        systemWindowManager.updateViewLayout(getView()!!.systemView)
    }

    // ----------------------------------------------------------------
    // Private methods
    // ----------------------------------------------------------------

    private fun closeWindow() {
        // Disposing first stops the timer and any pending request, so nothing can call back into
        // the view after its window is removed.
        disposeSubscriptions()
        systemWindowManager.closeView(getView()!!.systemView)
        systemNotificationsManager.cancelNotification(notificationId)
    }

    /**
     * The back button opens the order or batch screen and then closes the window, while the next
     * button only closes. The rating-change line appears only for on-demand popups that carry an
     * accept rating change.
     */
    private fun showOrderTaken() {
        state = State.ACCEPT_COMPLETE
        getView()!!.showDialog(
            OrderPopupDialog(
                icon = Icon.SUCCESS,
                title = when (orderListItem) {
                    is Order -> strings.getString(R.string.orderpopupscreen_success_order_title)
                    is OrderBatch -> strings.getString(R.string.orderpopupscreen_success_batch_title)
                    else -> throw IllegalStateException("Unexpected class: ${orderListItem.javaClass.simpleName}")
                },
                text = strings.getString(R.string.orderpopupscreen_success_subtitle),
                backBtn = Button(
                    title = when (orderListItem) {
                        is Order -> strings.getString(R.string.orderpopupscreen_success_order_go_btn)
                        is OrderBatch -> strings.getString(R.string.orderpopupscreen_success_batch_go_btn)
                        else -> throw IllegalStateException("Unexpected class: ${orderListItem.javaClass.simpleName}")
                    },
                    action = {
                        when (val item = orderListItem) {
                            is Order -> getView()!!.openOrderDetails(item)
                            is OrderBatch -> getView()!!.openOrderBatch(item)
                            else -> throw IllegalStateException("Unexpected class: ${orderListItem.javaClass.simpleName}")
                        }
                        closeWindow()
                    }
                ),
                nextBtn = Button(
                    strings.getString(R.string.orderpopupscreen_success_close_btn),
                    action = { closeWindow() }
                ),
                ratingChangeText = formatRatingDiff(orderListItem.taxiModeActivityRatingChangeOrderAccept)?.let {
                    strings.getStringWithPairs(
                        R.string.orderpopupscreen_rating_change, "diff" to it
                    )
                }
            )
        )
    }

    /**
     * A null rejectResult, or one with isBanned false, uses the reject rating change as the text.
     * That text is null when the popup is not on-demand or has no rating change. A banned result
     * shows the ban duration instead.
     */
    private fun showRejectComplete(rejectResult: RejectResult?) {
        state = State.REJECT_COMPLETE
        getView()!!.showDialog(
            OrderPopupDialog(
                icon = Icon.WARNING,
                title = when (orderListItem) {
                    is Order -> strings.getString(R.string.orderpopupscreen_reject_complete_order_title)
                    is OrderBatch -> strings.getString(R.string.orderpopupscreen_reject_complete_batch_title)
                    else -> throw IllegalStateException("Unexpected class: ${orderListItem.javaClass.simpleName}")
                },
                text = when {
                    // A null rejectResult counts as not banned.
                    rejectResult?.isBanned ?: false -> strings.getFormattedString(
                        R.string.orderpopupscreen_reject_complete_subtitle_banned,
                        getBanDurationText()
                    )
                    else -> formatRatingDiff(orderListItem.taxiModeActivityRatingChangeOrderReject)?.let {
                        strings.getStringWithPairs(
                            R.string.orderpopupscreen_reject_complete_rating_change,
                            "diff" to it
                        )
                    }
                },
                backBtn = null,
                nextBtn = Button(
                    title = strings.getString(R.string.orderpopupscreen_reject_complete_close_btn),
                    action = { closeWindow() }
                ),
                ratingChangeText = null
            )
        )
    }

    /**
     * The dialog's back button confirms the rejection and its next button accepts instead, each
     * after the item list has been restored. The subtitle appears only when ban rules exist. With
     * rejectionsUntilBan = 3 it shows "2", the number of rejections left after this one.
     */
    private fun showRejectConfirmation() {
        state = State.REJECT_CONFIRMATION
        getView()!!.showDialog(
            OrderPopupDialog(
                icon = Icon.WARNING,
                title = strings.getString(R.string.orderpopupscreen_reject_confirmation_title),
                text = orderPopup.rejectionBanRules?.let { banRules ->
                    val remainingCount = (banRules.rejectionsUntilBan - 1).toString()
                    strings.getFormattedString(
                        R.string.orderpopupscreen_reject_confirmation_subtitle,
                        getBanDurationText(),
                        remainingCount
                    )
                },
                backBtn = Button(
                    title = strings.getString(R.string.orderpopupscreen_reject_confirmation_back_btn),
                    action = { showInfoThenReject() }
                ),
                nextBtn = Button(
                    title = when (orderListItem) {
                        is Order -> strings.getString(R.string.orderpopupscreen_reject_confirmation_order_accept_btn)
                        is OrderBatch -> strings.getString(R.string.orderpopupscreen_reject_confirmation_batch_accept_btn)
                        else -> throw IllegalStateException("Unexpected class: ${orderListItem.javaClass.simpleName}")
                    },
                    action = { showInfoThenAccept() }
                ),
                ratingChangeText = formatRatingDiff(orderListItem.taxiModeActivityRatingChangeOrderReject)?.let {
                    strings.getStringWithPairs(
                        R.string.orderpopupscreen_rating_change,
                        "diff" to it
                    )
                }
            )
        )
    }

    /**
     * Order and OrderBatch are the only item types handled, and any other subclass throws. Both
     * builders end with a PopupInfo snapshot, which the timer then keeps current.
     */
    private fun buildItems(): List<Any> {
        val items = mutableListOf<Any>()

        when (val item = orderListItem) {
            is Order -> buildOrderItems(items, item)
            is OrderBatch -> buildBatchItems(items, item)
            else -> throw IllegalStateException("Unexpected class: ${orderListItem.javaClass.simpleName}")
        }

        return items
    }

    private fun buildOrderItems(items: MutableList<Any>, order: Order) {
        items.add(HeaderItem(getHeaderText()))
        addOnDemandBonus(items)
        items.add(
            EarningsItem.create(
                order.onDemandCurrencyEarnings,
                order.onDemandPointsEarnings,
                orderPopup.travelTimeToFirstAddress,
                currencyFormatUtils,
                strings,
                formatRatingDiff(orderListItem.taxiModeActivityRatingChangeOrderAccept)
            )
        )
        items.add(SpacerItem(8))

        val points = order.points
        points.forEachIndexed { i, point ->
            when {
                // The first, second and last points are always shown. Index 2 becomes a collapsed
                // row only when it is not the last point. For five points, the rows are 0, 1,
                // collapsed at 2, and 4, with 3 covered by the collapsed row. For three points,
                // all three are shown.
                i == 0 || i == 1 || i == points.size - 1 -> {
                    items.add(
                        PointItem(
                            i,
                            order,
                            point,
                            strings,
                            apiTemplateFormatterContract,
                            colors.getColor(R.color.colorAccent)
                        )
                    )
                }
                i == 2 && points.size > 3 -> {
                    items.add(
                        CollapsedPointsItem(i, points.size - 1)
                    )
                }
            }
        }

        items.add(SpacerItem(8))
        items.add(DividerItem(colors.getColor(R.color.divider)))
        items.add(SpacerItem(8))
        addClientDetails(items, order.publicClientName)
        items.add(
            OrderDetailsItem(
                orderListItem,
                strings
            )
        )

        // Only a positive buyout amount adds the cart row.
        val buyoutAmount = order.buyoutAmount
        if (buyoutAmount != null && buyoutAmount.isPositive()) {
            val spannableStringBuilder = SpannableStringBuilder()
            val priceText = currencyFormatUtils.format(buyoutAmount)
            spannableStringBuilder.append(
                strings.getFormattedString(R.string.orderpopupscreen_buyout_value_text_local_currency, priceText)
            )
            // Bolds the first place where the formatted price appears inside the localized
            // sentence.
            val index = spannableStringBuilder.indexOf(priceText)
            spannableStringBuilder?.setSpan(
                StyleSpan(Typeface.BOLD),
                index,
                index + priceText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Copies the builder into an immutable SpannedString for the item.
            items.add(DetailItem2(DetailIcon.CART, spannableStringBuilder.let {
                val spannedString = SpannedString(it)
                spannedString
            }))
        }

        items.add(SpacerItem(8))
        items.add(buildPopupInfo())
    }

    private fun buildBatchItems(items: MutableList<Any>, batch: OrderBatch) {
        items.add(HeaderItem(getHeaderText()))
        addOnDemandBonus(items)
        items.add(
            EarningsItem.create(
                batch.paymentAmount,
                null,
                orderPopup.travelTimeToFirstAddress,
                currencyFormatUtils,
                strings,
                formatRatingDiff(orderListItem.taxiModeActivityRatingChangeOrderAccept)
            )
        )
        items.add(SpacerItem(8))

        // Batches show only the first and last address points, with one collapsed row at index 1
        // once there are three or more. With four points, the rows are 0, collapsed at 1, and 3.
        val points = batch.addressPoints
        points.forEachIndexed { i, addressPoint ->
            when {
                i == 0 || i == points.size - 1 -> {
                    // Find the order point that matches this address point
                    val point = batch.orders
                        .flatMap { order -> order.points }
                        .first { point ->
                            point.id in addressPoint.addressIds
                        }
                    items.add(
                        PointItem(
                            i,
                            null,
                            point,
                            strings,
                            apiTemplateFormatterContract,
                            colors.getColor(R.color.colorAccent)
                        )
                    )
                }
                i == 1 && points.size > 2 -> {
                    items.add(
                        CollapsedPointsItem(i, points.size - 1)
                    )
                }
            }
        }

        items.add(SpacerItem(8))
        items.add(DividerItem(colors.getColor(R.color.divider)))
        items.add(SpacerItem(8))
        // Null names are dropped and duplicates merged, then at most three names are joined. The
        // client names A, B, C, D become "A, B, C, ...".
        addClientDetails(
            items,
            batch.orders.mapNotNull { it.publicClientName }.distinct().joinToString(", ", limit = 3)
        )
        items.add(OrderDetailsItem(orderListItem, strings))

        // Same bold-price cart row as for a single order, built from the batch's buyout amount.
        val buyoutAmount = batch.buyoutAmount
        if (buyoutAmount != null && buyoutAmount.isPositive()) {
            val spannableStringBuilder = SpannableStringBuilder()
            val priceText = currencyFormatUtils.format(buyoutAmount)
            spannableStringBuilder.append(
                strings.getFormattedString(R.string.orderpopupscreen_buyout_value_text_local_currency, priceText)
            )
            val index = spannableStringBuilder.indexOf(priceText)
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                index,
                index + priceText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            items.add(DetailItem2(DetailIcon.CART, spannableStringBuilder.let {
                val spannedString = SpannedString(it)
                spannedString
            }))
        }

        items.add(SpacerItem(8))
        items.add(buildPopupInfo())
    }

    /**
     * This when covers both OrderListItemType values, so it needs no else branch.
     */
    private fun getHeaderText(): String = when (orderListItem.orderListType) {
        OrderListItemType.ORDER -> strings.getString(R.string.orderpopupscreen_title)
        OrderListItemType.BATCH -> strings.getString(R.string.orderpopupscreen_batch_title)
    }

    private fun addOnDemandBonus(items: MutableList<Any>) {
        if (!isOnDemand()) {
            return
        }
        // Any missing piece silently skips the bonus row: a popup that is not on-demand, no
        // current courier, or a null or non-positive bonus.
        val currentCourier = courierProvider.currentCourier() ?: return
        val bonusPointsCount = currentCourier.onDemandBonusPoints()?.takeIf { it > 0 } ?: return
        items.add(OnDemandBonusItem(bonusPointsCount, strings))
    }

    private fun addClientDetails(items: MutableList<Any>, clientName: String?) {
        // Null, empty or blank names add no row.
        clientName?.takeIf { it.isNotBlank() }?.let {
            items.add(DetailItem2(DetailIcon.PERSON, it))
        }
    }

    /**
     * Only on-demand popups show rating changes. A value of 5 gives "+5", -3 gives "-3", and 0
     * gives "0".
     */
    private fun formatRatingDiff(diff: Int?): String? = if (isOnDemand() && diff != null) {
        if (diff > 0) "+$diff" else "$diff"
    } else {
        null
    }

    private fun buildPopupInfo(): PopupInfo {
        val total = orderPopup.displayDuration.millis
        // displayEnd must be set. Remaining time runs from clock.now() to displayEnd and turns
        // negative once that moment has passed.
        val remaining =
            Duration(clock.now(), orderPopup.displayEnd!!).millis

        // Progress is the fraction of time elapsed, clamped to 0..1. With a total of 30000 ms and
        // 12000 ms remaining, it is 18000 / 30000 = 0.6.
        return PopupInfo(
            getTitleText(),
            isProcessing,
            remaining,
            ((total - remaining).toFloat() / total).coerceIn(0f, 1f),
            formatRatingDiff(orderListItem.taxiModeActivityRatingChangeOrderReject)?.let {
                strings.getStringWithPairs(
                    R.string.orderpopupscreen_rating_change,
                    "diff" to it
                )
            }
        )
    }

    /**
     * A single order always uses the first plural string. A batch picks the plural form from its
     * order count.
     */
    private fun getTitleText(): String = when (orderListItem) {
        is Order -> strings.getStringWithMap(
            R.string.orderpopupscreen_header,
            mapOf("orders" to strings.getString(R.string.orderlist_order1))
        )
        is OrderBatch -> strings.getStringWithMap(
            R.string.orderpopupscreen_header,
            mapOf(
                "orders" to strings.getPluralString(
                    orderListItem.orders.size,
                    R.string.orderlist_order1,
                    R.string.orderlist_order2,
                    R.string.orderlist_order3
                )
            )
        )
        else -> throw IllegalStateException("Unexpected class: ${orderListItem.javaClass.simpleName}")
    }

    /**
     * Uses the ban rule's duration in hours to choose a plural form. It returns an empty string
     * when the popup has no ban rules or no duration.
     */
    private fun getBanDurationText() = orderPopup.rejectionBanRules?.duration?.hours?.let {
        strings.getPluralString(
            it,
            R.string.daysbantimetext_title1,
            R.string.daysbantimetext_title2,
            R.string.daysbantimetext_title3
        )
    }.orEmpty()

    /**
     * The list is restored before accepting so that the processing state is shown on it.
     * onAcceptClicked applies its one-second guard here too.
     */
    private fun showInfoThenAccept() {
        state = State.INFO
        getView()!!.showItems(buildItems())
        onAcceptClicked()
    }

    private fun showInfoThenReject() {
        state = State.INFO
        getView()!!.showItems(buildItems())
        rejectOrder()
    }

    /**
     * The timer is disposed only on success. On failure, the outcome is inferred: if exactly one
     * rejection was left before a ban, the courier is assumed to be banned now. When silent is
     * true, neither path shows a dialog.
     */
    private fun rejectOrder(silent: Boolean = false) {
        actionSubscription = orderPopupProvider.reject(orderPopup)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(AppSchedulers.mainThread())
            .doOnSubscribe { setProcessing(true) }
            .doOnSuccess { timerSubscription?.dispose() }
            .doFinally { setProcessing(false) }
            .subscribe(
                { if (!silent) showRejectComplete(it) },
                {
                    Log.e("OrderPopup", "Failed to reject order", it)
                    // With rejectionsUntilBan = 1 the banned text is shown. With 3, or with no ban
                    // rules at all, the rating-change text is shown.
                    if (!silent) showRejectComplete(RejectResult(orderPopup.rejectionBanRules?.rejectionsUntilBan == 1))
                }
            )
    }

    /**
     * Pushes a PopupInfo at once, so the processing flag appears without waiting for the next
     * timer tick. A view must be attached.
     */
    private fun setProcessing(isProcessing: Boolean) {
        this.isProcessing = isProcessing
        getView()!!.showPopupInfo(buildPopupInfo())
    }

    private fun onTimeExpired() {
        Log.d("OrderPopup", "Order popup time expired")

        isExpired = true
        // While a request is in flight, the timeout dialog and the analytics event are deferred. A
        // failed accept later replays them by checking isExpired.
        if (!isProcessing) {
            Analytics.track(OrderPopupDecisionTimeoutEvent.INSTANCE)
            showRejectComplete(RejectResult(orderPopup.rejectionBanRules?.rejectionsUntilBan == 1))
        }
    }

    private fun isOnDemand() = orderPopup.type == OrderPopupType.ON_DEMAND

    /**
     * Uses DateTime.now(), not the injected clock that the countdown uses. The result is 0 both
     * before attach and during the first second.
     */
    private fun secondsSinceDisplayed(): Int = displayStart?.let {
        Seconds.secondsBetween(it, DateTime.now()).seconds
    } ?: 0

    /**
     * Both disposals tolerate null subscriptions, so this can run before any timer or request has
     * started.
     */
    override fun disposeSubscriptions() {
        timerSubscription?.dispose()
        actionSubscription?.dispose()
    }
}
