/*
 * Drives the bottom action panel of an order-details screen, which shows the current step, an
 * optional middle button, a timer area and a rules link. Assigning actionButton rebinds every view
 * from that model and redraws the timer. Clicks on the primary area, the footnote and the middle
 * button are routed by the button's ButtonAction. Some actions run directly: a location fix, a
 * check-in request or an address picker, whose results go to OrderCheckInPresenter or the host
 * OrderDetailsActivity. The rest go to an ActionButtonCallback. startCountdown and stopCountdown
 * bracket the timer's refresh loop, and failed location requests only raise an error view between
 * these two calls.
 */
package com.zenberel.delivery.ui.order_bottom_button.view

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import time.Clock
import time.TimeProvider
import com.zenberel.delivery.ui.order_bottom_button.ActionButton
import com.zenberel.delivery.ui.order_bottom_button.AddressAction
import com.zenberel.delivery.ui.order_bottom_button.ButtonAction
import com.zenberel.delivery.ui.order_bottom_button.ButtonType
import com.zenberel.delivery.ui.order_bottom_button.TimerStyle
import com.zenberel.delivery.ui.orders.OrderActionErrorView
import com.zenberel.delivery.ui.orders.OrderCheckInPresenter
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderActionErrorPresenter
import com.zenberel.delivery.ui.web_view.WebViewActivity
import databinding.OrderActionBinding
import org.joda.time.DateTime
import org.joda.time.Duration
import com.zenberel.delivery.R
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.utils.DelayedProgressSingleDialogTransformer
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.getColorValue
import ru.mibetec.base.utils.setPaddings
import ru.mibetec.base.utils.setTextOrHide
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.track
import ru.mibetec.base.utils.withProgress
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.ArriveAtPointTapped
import ru.mibetec.model.analytics.events.CancelOrderTapped
import ru.mibetec.model.analytics.events.ContinueActionTapped
import ru.mibetec.model.analytics.events.DepartTapped
import ru.mibetec.model.analytics.events.SendPointArrivalTapped
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.checkin.local.OfflineRequestException
import ru.mibetec.model.location.LocationTrackingProvider

class OrderActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = OrderActionBinding.inflate(LayoutInflater.from(context), this)
    /**
     * TimeProvider supplies every "now" used here, both for the default button and for each timer
     * redraw.
     */
    private val clock: Clock = TimeProvider

    /**
     * Set by the owner before any click that reaches check-in, cancel or point-execution logic;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var orderExecutionManager: OrderCheckInPresenter

    lateinit var checkInProvider: CheckInProvider

    lateinit var locationTrackingProvider: LocationTrackingProvider

    /**
     * The view must be inflated inside an OrderDetailsActivity: this cast runs at construction and
     * throws for any other context.
     */
    private val activity = context as OrderDetailsActivity
    private val primaryColor = context.getColorValue(R.color.text_primary)
    private val secondaryColor = context.getColorValue(R.color.text_secondary)
    private val alertColor = context.getColorValue(R.color.text_alert)
    /**
     * Bound to the main looper, so the ticks posted below run on the UI thread and may touch
     * views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The initializer does not run the custom setter, so views keep their layout defaults until
     * the first real assignment.
     */
    var actionButton: ActionButton = ActionButton(
        orderId = "",
        createdAt = clock.now()
    )
        set(value) {
            // Stored first so the reads of actionButton below already return the new value,
            // matching the value parameter.
            field = value

            binding.apply {

                titleView.visibility = if (value.title().isNullOrBlank()) View.GONE else View.VISIBLE

                titleView.text = actionButton.title()
                // Only the Edit action makes the title selectable, so its text can be copied
                // there.
                titleView.setTextIsSelectable(value.buttonAction() == ButtonAction.Edit)

                titleView.setTextColor(
                    when (actionButton.buttonAction()) {
                        is ButtonAction.Edit,
                        is ButtonAction.Dismiss,
                        is ButtonAction.Cancel -> primaryColor
                        else -> secondaryColor
                    }
                )

                subtitleView.text = actionButton.subtitle()
                footnoteView.text = actionButton.footnote()

                subtitleView.visibility = if (value.subtitle().isNullOrBlank()) View.GONE else View.VISIBLE
                footnoteView.visibility = if (value.footnote().isNullOrBlank()) View.GONE else View.VISIBLE

                // An exhaustive mapping of the three ButtonType values onto background drawables;
                // a new enum value will not compile until it is mapped here.
                val backgroundId = when (value.buttonType()) {
                    ButtonType.NORMAL -> R.drawable.bg_button_normal
                    ButtonType.IMPORTANT -> R.drawable.bg_button_important
                    ButtonType.DARK -> R.drawable.bg_button_dark
                }

                primaryButtonContainer.setBackgroundResource(backgroundId)

                setVisible(middleActionButton, value.middleButton() != null)
                value.middleButton()?.let {
                    middleActionButton.text = it.text()
                    middleActionButton.setBackgroundResource(it.backgroundRes())
                }

                extraTextView.text = value.extraText()
                footerView.text = value.footerText()

                extraTextView.visibility = if (value.extraText().isNullOrBlank()) View.GONE else View.VISIBLE
                footerView.visibility = if (value.footerText().isNullOrBlank()) View.GONE else View.VISIBLE

                updateAcceptRules()
            }
            // Redraws the timer at once for the new button instead of waiting for the next
            // scheduled tick. The tick also runs when startCountdown was never called.
            tickRunnable.run()
        }

    /**
     * Set only between startCountdown and stopCountdown; the location error handlers use it to
     * skip showing errors when the countdown is not running.
     */
    private var isCountingDown = false
    private var actionButtonCallback: ActionButtonCallback? = null

    private fun openAcceptRules(url: String) {
        WebViewActivity.start(
            context,
            url,
            context.getString(R.string.accept_rules),
            context.getString(R.string.accept)
        )
    }

    /**
     * The rules link hides itself when rulesText is blank. Its click listener is cleared when the
     * URL is blank, so a stale listener from an earlier button cannot open an old URL.
     */
    private fun updateAcceptRules() {
        binding.acceptRulesTextView.setTextOrHide(actionButton.rulesText())
        val url = actionButton.acceptRulesUrl()
        if (url.isNullOrBlank()) {
            binding.acceptRulesTextView.setOnClickListener(null)
        } else {
            binding.acceptRulesTextView.setOnClickListener {
                openAcceptRules(url)
            }
        }
    }

    // Redraws the timer area; countdown and elapsed timers reschedule it every 100 ms.
    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            // Cancels any pending tick, so at most one is queued however often run() is called
            // from the setter, startCountdown or itself.
            handler.removeCallbacks(this)
            // Both timer views start hidden on each tick and only the matching branch shows them
            // again. A null timer, or one of another kind, leaves the area empty.
            binding.countdownTimeView.visibility = View.GONE
            binding.countdownDescriptionView.visibility = View.GONE
            val timer = actionButton.timer()
            val time = clock.now()

            when {
                timer is ActionButton.Timer.Countdown -> updateCountdown(timer, time)
                timer is ActionButton.Timer.Static -> showStaticTimer(timer)
                timer is ActionButton.Timer.Elapsed -> showElapsedTimer(timer, time)
            }
        }
    }

    private fun updateCountdown(
        timer: ActionButton.Timer.Countdown,
        time: DateTime
    ) {
        binding.run {
            // Without a deadline the method returns before rescheduling, so the countdown stops
            // refreshing until the next setter or startCountdown call.
            val deadline = timer.deadline() ?: return

            // Scheduled before the maxDuration check, so a timer hidden for being too far off
            // keeps ticking and appears on its own once in range.
            handler.postDelayed(tickRunnable, 100)

            // Positive while the deadline is ahead and negative after it. For example, a deadline
            // 45 minutes away gives 45 minutes; with maxDuration of 30 minutes the views stay
            // hidden until 30 minutes remain.
            val duration = Duration(time, deadline)

            timer.maxDuration()?.let { maxDuration ->
                if (duration.isLongerThan(maxDuration)) return
            }

            countdownTimeView.visibility = View.VISIBLE
            countdownDescriptionView.visibility = View.VISIBLE

            val timerStyle = timer.style()

            when (timerStyle) {
                is TimerStyle.Deadline -> {
                    if (time.isAfter(deadline)) {
                        countdownTimeView.setTextColor(alertColor)
                        countdownTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                        // Once late, the numeric time is hidden and only the alert-coloured "late"
                        // description stays visible. The colour and size set just above stay on
                        // the hidden view for later ticks.
                        countdownTimeView.visibility = View.GONE
                        countdownDescriptionView.setTextColor(alertColor)
                        countdownDescriptionView.setText(R.string.order_action_late_details)
                    } else {
                        countdownTimeView.setTextColor(primaryColor)
                        countdownTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                        countdownDescriptionView.setTextColor(primaryColor)
                        countdownDescriptionView.setText(R.string.order_action_must_do)
                    }
                    // Adds 16 dp of top padding to the description when the time view above it is
                    // hidden, and none when the time is shown.
                    val paddingLarge = if (countdownTimeView.visibility != View.VISIBLE) 16 else 0
                    countdownDescriptionView.setPaddings(top = dpToPx(paddingLarge))
                    setVisible(countdownDescriptionView, timerStyle.showDescription())
                }

                is TimerStyle.Window -> {
                    val countdownDuration = timerStyle.countdownDuration()
                    // With no explicit end time the window closes at the timer's deadline.
                    val endTime = timerStyle.endTime() ?: deadline
                    // Positive when the button's reference time is still ahead of now.
                    val countdownFromStart = Duration(time, actionButton.referenceTime())

                    // Compares now plus countdownDuration, minus the time left to the reference
                    // time, with the window end. For example, at 10:00 with reference 10:10, a
                    // 15-minute countdown and end 10:20, 10:00 + 15 − 10 = 10:05, which is not
                    // after 10:20, so it is not exceeded.
                    val isCountdownExceeded = if (countdownDuration != null) {
                        time
                            .plus(countdownDuration)
                            .minus(countdownFromStart)
                            .isAfter(endTime)
                    } else {
                        time.isAfter(endTime)
                    }

                    if (isCountdownExceeded) {
                        countdownTimeView.setTextColor(alertColor)
                        countdownTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                        countdownDescriptionView.setTextColor(alertColor)
                        // The same alert styling covers both cases: past the deadline reads as
                        // late, anything else as too early.
                        countdownDescriptionView.setText(if (time.isAfter(deadline)) R.string.order_action_late else R.string.order_action_too_early)
                    } else {
                        countdownTimeView.setTextColor(primaryColor)
                        countdownTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                        if (timer.hideDescription()) {
                            countdownDescriptionView.visibility = View.GONE
                        } else {
                            countdownDescriptionView.setTextColor(primaryColor)
                            countdownDescriptionView.setText(R.string.order_action_before_waiting_time)
                        }
                    }
                }
            }
            // Runs for every style, including the late Deadline case where the time view is
            // hidden.
            countdownTimeView.text = duration.format()
        }
    }

    init {
        orientation = VERTICAL

        binding.primaryButtonContainer.setOnClickListener {
            handlePrimaryClick()
        }

        binding.middleActionButton.setOnClickListener {
            // Forwards only the middle button's own action, and only when the current model still
            // has a middle button.
            actionButton.middleButton()?.let {
                actionButtonCallback?.onMiddleClick(it.action())
            }
        }

        binding.footnoteView.setOnClickListener {
            handleAdditionalButtonClick()
        }
    }

    /**
     * Shared by the single-address shortcut and the address picker. It throws if the chosen id has
     * no AddressAction in the current button, and it does nothing for actions other than
     * ArriveAtPoint and Depart.
     */
    private fun continueActionOnAddress(addressId: String) {
        val addressAction = actionButton.addressAction(addressId)
            ?: throw IllegalStateException("Cannot continue action")
        when (actionButton.buttonAction()) {
            is ButtonAction.ArriveAtPoint -> {
                Analytics.log(
                    ContinueActionTapped(
                        actionButton.orderId(),
                        addressId,
                        addressAction.sequence
                    )
                )
                // Requests a check-in location near the address while a delayed progress dialog
                // shows. On success the fix, possibly null, is passed on to check-in.
                locationTrackingProvider
                    .prepareCheckInLocation(addressAction.addressLatitude, addressAction.addressLongitude)
                    .applySchedulers()
                    .compose(
                        DelayedProgressSingleDialogTransformer(
                            context,
                            context.getString(R.string.sending)
                        )
                    )
                    .subscribe({
                        checkInAtAddress(addressAction, it.value)
                    }, {
                        if (isCountingDown) {
                            OrderActionErrorPresenter().showError(it, OrderActionErrorView(context))
                        }
                    }).track()
            }

            is ButtonAction.Depart -> {
                // For Depart, reaching this point through the picker ends in the same check-in
                // request as the single-address path.
                sendAddressDepart(actionButton.orderId(), addressId)
            }

            else -> Unit
        }
    }

    /**
     * Handles taps on the footnote line; actions not matched here do nothing.
     */
    private fun handleAdditionalButtonClick() {
        when (actionButton.buttonAction()) {
            is ButtonAction.Cancel -> {
                Analytics.log(CancelOrderTapped(actionButton.orderId()))
                orderExecutionManager.showCancelOrderDialog(context, actionButton.orderId())
            }

            is ButtonAction.ArriveAtPoint -> {
                Analytics.log(ArriveAtPointTapped(actionButton.orderId()))
                // Always uses the first address and throws if the address list is null or empty.
                val addressAction = actionButton.addresses()!![0]

                locationTrackingProvider
                    .prepareCheckInLocation(addressAction.addressLatitude, addressAction.addressLongitude)
                    .applySchedulers()
                    .compose(
                        DelayedProgressSingleDialogTransformer(
                            context,
                            context.getString(R.string.sending)
                        )
                    )
                    .subscribe(
                        {
                            // Opens the check-in issues flow instead of checking in, passing the
                            // prepared location.
                            orderExecutionManager.openCheckInIssues(
                                context as AppCompatActivity, actionButton.orderId(), addressAction.addressId, it.value
                            )
                        }, {
                            if (isCountingDown) {
                                OrderActionErrorPresenter().showError(it, OrderActionErrorView(context))
                            }
                        }).track()
            }

            is ButtonAction.Idle,
            is ButtonAction.Depart,
            is ButtonAction.SendArrival,
            is ButtonAction.Edit,
            is ButtonAction.Dismiss -> Unit

            is ButtonAction.Contact,
            is ButtonAction.Note,
            is ButtonAction.Custom -> {
                actionButtonCallback?.onAdditionalClick(actionButton)
            }

            is ButtonAction.ResendCheckIns -> Unit

            null -> Unit
        }
    }

    /**
     * Draws one fixed value and posts no tick, so it is redrawn only when something else triggers
     * a tick.
     */
    private fun showStaticTimer(timer: ActionButton.Timer.Static) {
        binding.apply {
            countdownTimeView.setTextColor(primaryColor)
            countdownTimeView.text = timer.duration().format()
            countdownTimeView.visibility = View.VISIBLE
            countdownDescriptionView.setText(timer.description())
            countdownDescriptionView.visibility = View.VISIBLE
            countdownDescriptionView.setTextColor(secondaryColor)
        }
    }

    private fun showElapsedTimer(timer: ActionButton.Timer.Elapsed, time: DateTime) {
        // abs() makes the shown value the same whether the start time lies before or after now.
        val duration = Duration(timer.startTime(), time).abs()
        binding.countdownTimeView.text = duration.format()
        binding.countdownTimeView.visibility = View.VISIBLE
        binding.countdownTimeView.setTextColor(primaryColor)
        binding.countdownDescriptionView.setText(timer.description())
        binding.countdownDescriptionView.visibility = View.VISIBLE
        binding.countdownDescriptionView.setTextColor(secondaryColor)

        // Keeps the elapsed timer refreshing for as long as it remains the current timer.
        handler.postDelayed(tickRunnable, 100)
    }

    /**
     * Routes primary taps. ArriveAtPoint goes through handleDepart, which ends in location-based
     * check-in. Depart goes through handleArrival, which ends in a check-in request and point
     * execution.
     */
    private fun handlePrimaryClick() {
        when (actionButton.buttonAction()) {
            is ButtonAction.Edit -> {
                activity.onEdit()
            }

            is ButtonAction.ArriveAtPoint -> {
                handleDepart(actionButton)
            }

            is ButtonAction.Depart -> {
                Analytics.log(DepartTapped(actionButton.orderId()))
                handleArrival(actionButton)
            }

            is ButtonAction.SendArrival -> {
                // Like the footnote path, this uses the first address and throws if the address
                // list is null or empty.
                sendPointArrival(
                    actionButton.addresses()!![0].addressId,
                    actionButton.orderId()
                )
            }

            is ButtonAction.Dismiss -> {
                activity.onDismiss()
            }

            is ButtonAction.Idle,
            is ButtonAction.Cancel,
            is ButtonAction.Contact,
            is ButtonAction.Note,
            is ButtonAction.Cod,
            is ButtonAction.Custom -> {
                actionButtonCallback?.onPrimaryClick(actionButton)
            }

            is ButtonAction.ResendCheckIns -> {
                resendCheckIns(orderId = actionButton.orderId())
            }

            null -> Unit
        }
    }

    /**
     * Expects a non-null address list. With exactly one address it skips the picker; with none or
     * several it opens the picker titled for arrival.
     */
    private fun handleArrival(actionButton: ActionButton) {
        if (actionButton.addresses()!!.size == 1) {
            val addressId = actionButton.addresses()!![0].addressId
            sendAddressDepart(actionButton.orderId(), addressId)
        } else {
            showAddressSelection(context.getString(R.string.address_selection_arrive), actionButton.addresses() as ArrayList<AddressAction>)
        }
    }

    /**
     * Same split as handleArrival, but the single-address path goes straight to
     * continueActionOnAddress.
     */
    private fun handleDepart(actionButton: ActionButton) {
        if (actionButton.addresses()!!.size == 1) {
            continueActionOnAddress(actionButton.addresses()!![0].addressId)
        } else {
            showAddressSelection(context.getString(R.string.address_selection_depart), actionButton.addresses() as ArrayList<AddressAction>)
        }
    }

    private fun resendCheckIns(orderId: String) {
        // A success needs no local handling here; only a failure is surfaced, as an error dialog.
        checkInProvider.requestCheckIn(orderId).applySchedulers()
            .withProgress(context).subscribe({

            }, {
                val dialog = AlertDialogBuilder()
                    .setPreset(AlertDialogAppearance.Preset.ERROR)
                    .setMessage(R.string.resend_check_ins_error)
                    .setPositiveButton(R.string.ok, null)
                    .build()

                DAlertDialog(context, dialog).show()
            }).track()
    }

    /**
     * Requests check-in for the order with a progress indicator, then starts execution of the
     * given point once it succeeds.
     */
    private fun sendAddressDepart(orderId: String, addressId: String) {
        val depart = checkInProvider.requestCheckIn(orderId).applySchedulers().withProgress(context)
        depart.subscribe({
            orderExecutionManager.startPointExecution(context, addressId, orderId)
        }, {
            // Offline failures are expected: they get a network message and are not logged, while
            // every other error is logged and shown as a generic error.
            val offline = it is OfflineRequestException
            val error = when (it) {
                is OfflineRequestException -> R.string.order_action_network_error
                else -> R.string.general_unknown_error
            }
            if (!offline) ErrorLogger.log(it)
            context.showAlertDialog(appearance = AlertDialogAppearance.Preset.ERROR, message = context.getString(error))
        }).let(activity::addDisposable)
    }

    /**
     * Looks up the address in the current button and throws if it is absent. It logs the tap with
     * the address sequence, then obtains a location before reporting arrival.
     */
    private fun sendPointArrival(addressId: String, orderId: String) {
        val addressAction = actionButton.addressAction(addressId)
            ?: throw IllegalStateException("Cannot send point arrival")
        Analytics.log(SendPointArrivalTapped(orderId, addressId, addressAction.sequence))
        locationTrackingProvider
            .prepareCheckInLocation(addressAction.addressLatitude, addressAction.addressLongitude)
            .applySchedulers()
            .compose(
                DelayedProgressSingleDialogTransformer(
                    context,
                    context.getString(R.string.sending)
                )
            )
            .subscribe({
                orderExecutionManager.arriveAtPoint(context, addressAction, it.value)
            }, {
                if (isCountingDown) {
                    OrderActionErrorPresenter().showError(it, OrderActionErrorView(context))
                }
            }).track()
    }

    private fun showAddressSelection(title: String, addresses: ArrayList<AddressAction>) {
        val dialog = AddressActionSelectDialogFragment.newInstance(title, addresses)
        dialog.show(activity.supportFragmentManager, "address_selection")
        // The listener is set after show() is called; the picked point id is handled by
        // continueActionOnAddress.
        dialog.setOnAddressSelectedListener(object : OnAddressSelectedListener {
            override fun onAddressSelected(pointId: String) {
                continueActionOnAddress(pointId)
            }
        })
    }

    /**
     * The location may be null when no fix was obtained; it is passed through unchanged.
     */
    private fun checkInAtAddress(addressAction: AddressAction, location: Location?) {
        activity.startCheckIn(addressAction.addressId, location)
    }

    /**
     * Stops the refresh loop; a tick already running finishes its draw, and the setter or
     * startCountdown can draw again later.
     */
    fun stopCountdown() {
        isCountingDown = false
        handler.removeCallbacks(tickRunnable)
    }

    /**
     * Runs a tick at once, which restarts the rescheduling for countdown and elapsed timers.
     */
    fun startCountdown() {
        isCountingDown = true
        tickRunnable.run()
    }

    fun setActionButtonCallback(callback: ActionButtonCallback) {
        this.actionButtonCallback = callback
    }

    /**
     * Receives the actions this view does not handle itself; a subclass that does not override
     * onAdditionalClick ignores footnote taps for Contact, Note and Custom.
     */
    abstract class ActionButtonCallback {

        abstract fun onPrimaryClick(actionButton: ActionButton)

        abstract fun onMiddleClick(action: ButtonAction)

        open fun onAdditionalClick(button: ActionButton) {}
    }
}
