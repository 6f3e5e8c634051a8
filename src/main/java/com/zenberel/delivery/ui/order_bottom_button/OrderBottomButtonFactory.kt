/*
 * Decides which single action button an order screen shows at its bottom, and fills in its label,
 * subtitle, timer and optional extra link. The public entry maps an Order to an OrderSummary
 * through the mapper. buildActionButton then picks a case in a fixed order: available orders,
 * detail view, active orders by address state, then completed orders. The active-order cases
 * change one base ActionButton created up front, while the available, details and completed cases
 * build fresh instances. Timers come from createPaidWaitingAction and createPaidWaitingState,
 * which choose between departure, waiting and countdown timers from address dates and the
 * paid-waiting records kept by PaidWaitingProvider.
 */
package com.zenberel.delivery.ui.order_bottom_button

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan

import app.resources.ColorRes
import app.resources.DrawableRes
import resources.StringRes

import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.model.order.waiting.PaidWaitingProvider
import com.zenberel.delivery.ui.orders.OrderTextFormatter

import colors.ColorProvider

import org.joda.time.DateTime
import org.joda.time.Duration

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.utils.MoneyUtils
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.appconfig.server.local.AppConfig
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Point

import points.PointsFormatProvider
import templates.ApiTemplateFormatter
import summary.OrderAddress
import summary.OrderSummary
import mapping.OrderMapper
import time.Clock

/**
 * Holds no mutable state of its own: every call reads the current time from clock and the current
 * configs from appConfigProvider, so results depend on when it is called.
 */
class OrderBottomButtonFactory(
    private val appConfigProvider: AppConfigProvider,
    private val clock: Clock,
    private val codPaymentProvider: CodPaymentProvider,
    private val currencyFormatterUtils: CurrencyFormatUtils,
    private val mapper: OrderMapper,
    private val paidWaitingProvider: PaidWaitingProvider,
    private val strings: StringResources,
    private val pointsFormatProvider: PointsFormatProvider,
    private val colors: ColorProvider,
    private val apiTemplateFormatter: ApiTemplateFormatter
) {

    /**
     * Cases are tried top-down: AVAILABLE first, then showDetails, then type-specific handling, so
     * an available order never shows details even when showDetails is set. The result is either
     * the base actionButton or a newly built one.
     */
    private fun buildActionButton(context: Context, order: Order, orderSummary: OrderSummary): ActionButton {
        // Base button that the active-order cases change and that any type without a case of its
        // own gets back as is; it starts with only the arrival time and the current time.
        val actionButton = ActionButton(
            formattedArrivalTime = orderSummary.formattedArrivalTime,
            referenceTime = clock.now()
        )

        // The payment-instruction extra is attached only to the base button, so it reaches the
        // result only on paths that return actionButton. The Tap to Go activation path later
        // replaces it, with null when no activation URL is configured.
        order.tapToGoPaymentInstructionUrl?.let { url ->
            if (codPaymentProvider.isTapToGoEnabled() && order.isTapToGoPaymentInstructionVisible) {
                actionButton.extra = ActionButton.Extra(
                    text = strings.getString(StringRes.tap_to_go_payment_instruction),
                    iconDrawableRes = DrawableRes.instruction_icon,
                    action = ButtonAction.OpenUrl(
                        analyticsEventName = CardCheckInEvents.Name.PAYMENT_ACTION,
                        url = url
                    )
                )
            }
        }

        return when {
            orderSummary.type == Order.Type.AVAILABLE -> {
                // A fresh button with the rating action and, when the order has a motivation
                // template, its formatted text as extraLabel.
                ActionButton(
                    formattedArrivalTime = orderSummary.formattedArrivalTime,
                    referenceTime = clock.now(),
                    action = ButtonAction.Rate,
                    label = strings.getString(StringRes.available_order_action),
                    type = ButtonType.NORMAL,
                    extraLabel = order.ratingMotivationTemplate?.let { apiTemplateFormatter.format(it) },
                    informationText = SpannableStringBuilder().let { builder ->
                        builder.append(context.getString(StringRes.available_order_information))

                        // The link text is appended only when the remote flag is on and the server
                        // URL is non-blank.
                        val eulaUrl = appConfigProvider.serverConfig.eulaUrl
                        if (appConfigProvider.remoteConfig.isEulaVisibleInOrderFooter && eulaUrl.isNotBlank()) {
                            builder.append("\n\n")
                            builder.append(context.getString(StringRes.eula_link))
                            // The span starts at the first newline in the builder, which is the
                            // separator just appended unless the information text has one of its
                            // own, and runs to the end, so colour and underline cover the
                            // separator and the link text.
                            val eulaStart = builder.indexOf('\n')
                            val eulaEnd = builder.length
                            if (eulaStart != -1) {
                                builder.setSpan(
                                    ForegroundColorSpan(colors.getColor(ColorRes.link)),
                                    eulaStart,
                                    eulaEnd,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                builder.setSpan(
                                    UnderlineSpan(),
                                    eulaStart,
                                    eulaEnd,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }

                        // Copied into an immutable SpannedString so the shown text no longer
                        // depends on the builder.
                        SpannedString(builder)
                    },
                    eulaUrl = if (appConfigProvider.remoteConfig.isEulaVisibleInOrderFooter) {
                        appConfigProvider.serverConfig.eulaUrl
                    } else {
                        null
                    }
                )
            }
            orderSummary.showDetails -> {
                // With a details timer the button also carries timerText and the timer-specific
                // label pair; otherwise the same Details action uses the plain labels.
                if (orderSummary.hasDetailsTimer) {
                    ActionButton(
                        formattedArrivalTime = orderSummary.formattedArrivalTime,
                        referenceTime = clock.now(),
                        action = ButtonAction.Details(order),
                        label = strings.getString(StringRes.details_action_with_timer),
                        type = ButtonType.NORMAL,
                        timerText = strings.getString(StringRes.details_timer),
                        primaryLabel = context.getString(StringRes.details_primary_label_with_timer)
                    )
                } else {
                    ActionButton(
                        formattedArrivalTime = orderSummary.formattedArrivalTime,
                        referenceTime = clock.now(),
                        action = ButtonAction.Details(order),
                        label = strings.getString(StringRes.details_action),
                        type = ButtonType.NORMAL,
                        primaryLabel = context.getString(StringRes.details_primary_label)
                    )
                }
            }
            else -> {
                // Both configs are read once and shared by the active-order branches below.
                val remoteConfig = appConfigProvider.remoteConfig
                val serverConfig = appConfigProvider.serverConfig
                // Only ACTIVE orders run the address-state cascade; COMPLETED builds a rating
                // result, and any other type gets the base button.
                when {
                    orderSummary.type == Order.Type.ACTIVE -> {
                        // Only pickup addresses that are neither visited nor completed count; the
                        // first of them in summary order becomes the single address action.
                        val pickupAddresses = orderSummary.addresses
                            .filter { it.isPickup && it.visitedDatetime == null && !it.isCompleted }
                        if (pickupAddresses.isNotEmpty()) {
                            // Pickup actions.
                            with(actionButton) {
                                addressActions = listOf(pickupAddresses[0].toAddressAction())
                                label = context.getString(StringRes.pickup_action)
                                action = ButtonAction.Pickup
                                // The timer comes from the pickup address dates and may be null,
                                // which leaves the button without a timer.
                                timer = createPaidWaitingAction(
                                    addressActions!!,
                                    orderSummary,
                                    serverConfig,
                                    order,
                                    paidWaitingProvider
                                )
                            }
                        } else if (orderSummary.hasPaidWaitingAddresses()) {
                            // Every paid-waiting address becomes an action. With exactly one, the
                            // label names the last address or its position, and if that point
                            // allows the DELIVERY_FAILED check-in, a danger-styled additional
                            // button is added.
                            with(actionButton) {
                                addressActions = orderSummary.getPaidWaitingAddressActions()
                                if (addressActions!!.size == 1) {
                                    addressActions!![0].let { action ->
                                        if (action.isLastAddress) {
                                            label = context.getString(StringRes.paid_waiting_last_address_action)
                                        } else {
                                            // addressPosition is the summary position turned into
                                            // text, passed as the format argument.
                                            label = context.getString(StringRes.paid_waiting_address_action, action.addressPosition)
                                        }
                                    }

                                    if (addressActions!![0].availableCheckInMethods.contains(Point.CheckInMethod.DELIVERY_FAILED)) {
                                        additionalButtonText = context.getString(StringRes.delivery_failed_action)
                                        additionalButtonType = ActionButton.AdditionalButtonType.DANGER
                                    }
                                } else {
                                    // Two or more paid-waiting addresses share one generic label
                                    // and get no additional button.
                                    label = context.getString(StringRes.paid_waiting_several_addresses_action)
                                }
                                action = ButtonAction.Wait
                                timer = createPaidWaitingAction(addressActions!!, orderSummary, serverConfig, order, paidWaitingProvider)
                            }
                        } else if (orderSummary.hasWaitingAddresses()) {
                            // Tap to Go state is read once, so the condition and the action and
                            // label choices below agree.
                            val tapToGoSpec = order.tapToGoSpec
                            val isTapToGoEnabled = codPaymentProvider.isTapToGoEnabled()
                            val isTapToGoAppInstalled = codPaymentProvider.isTapToGoAppInstalled()

                            // The Tap to Go app still has to be installed or activated with an access code.
                            if (tapToGoSpec != null && isTapToGoEnabled && (tapToGoSpec.code.isNullOrEmpty() || !isTapToGoAppInstalled)) {
                                with(actionButton) {
                                    subtitle = strings.getString(StringRes.tap_to_go_subtitle)

                                    // Install wins when both the app and the code are missing: an
                                    // app that is not installed plus an empty code gives Install
                                    // and the install label.
                                    action = if (!isTapToGoAppInstalled) {
                                        ButtonAction.Install
                                    } else {
                                        when {
                                            tapToGoSpec.code.isNullOrEmpty() -> ButtonAction.EnterCode
                                            else -> {
                                                // Reached only for an installed app with a non-empty
                                                // code, which the enclosing condition rules out.
                                                throw IllegalStateException(
                                                    "can't handle current state - application is already installed and user has access code"
                                                )
                                            }
                                        }
                                    }

                                    // Mirrors the action choice above, so the label always matches
                                    // the chosen action.
                                    label = strings.getString(
                                        if (!isTapToGoAppInstalled) {
                                            StringRes.tap_to_go_install_action
                                        } else {
                                            when {
                                                tapToGoSpec.code.isNullOrEmpty() -> StringRes.tap_to_go_enter_code_action
                                                else -> {
                                                    throw IllegalStateException(
                                                        "can't handle current state - application is already installed and user has access code"
                                                    )
                                                }
                                            }
                                        }
                                    )

                                    type = ButtonType.NORMAL

                                    extra = remoteConfig.tapToGoInstructionUrlNonActivated?.let { url ->
                                        ActionButton.Extra(
                                            text = strings.getString(StringRes.tap_to_go_activation_instruction),
                                            iconDrawableRes = DrawableRes.instruction_icon,
                                            action = ButtonAction.OpenUrl(
                                                analyticsEventName = CardCheckInEvents.Name.ACTIVATION_ACTION,
                                                url = url
                                            )
                                        )
                                    }
                                }
                                // Returning here skips the COD, cash and review checks below.
                                return actionButton
                            } else {
                                with(actionButton) {
                                    // Only waiting addresses that are not pickups are mapped,
                                    // while hasWaitingAddresses counts pickups too. When only
                                    // pickups are waiting, the list is empty, the
                                    // several-addresses label is used and the timer comes from
                                    // createPaidWaitingAction with no addresses.
                                    addressActions = orderSummary.getWaitingAddressActions()

                                    if (addressActions!!.size == 1) {
                                        addressActions!![0].let { action ->
                                            when {
                                                // The first-address check comes before the
                                                // last-address check, so a lone address flagged as
                                                // both gets the first-address label.
                                                action.isFirstAddress -> {
                                                    label = context.getString(StringRes.waiting_first_address_action)
                                                }
                                                action.isLastAddress -> {
                                                    label = context.getString(StringRes.waiting_last_address_action)
                                                }
                                                else -> {
                                                    label = context.getString(StringRes.waiting_address_action, action.addressPosition)
                                                }
                                            }
                                        }
                                    } else {
                                        label = context.getString(StringRes.waiting_several_addresses_action)
                                    }
                                    action = ButtonAction.Deliver

                                    if (orderSummary.isReviewRequired) {
                                        subtitle = strings.getString(StringRes.review_required_subtitle)
                                    }

                                    // Among addresses with both depart timer bounds, the one
                                    // ending soonest drives a departure timer. For bounds of 10:00
                                    // to 10:15 and 10:05 to 10:30 the first wins, giving a
                                    // 15-minute duration referenced to 10:15. With no complete
                                    // bounds, the paid-waiting timer is used instead.
                                    timer = addressActions!!
                                        .mapNotNull { action ->
                                            val start = action.departTimerStart
                                            val end = action.departTimerEnd
                                            if (start != null && end != null) {
                                                Triple(start, end, action)
                                            } else {
                                                null
                                            }
                                        }
                                        .minByOrNull { (_, end) -> end }
                                        ?.let { (start, end, action) ->
                                            ActionButton.Timer.Departure(
                                                arrivalInfo = DepartTimerInfo.Penalty(
                                                    hasPenaltyFee = MoneyUtils.isPositive(action.departPenaltyFee),
                                                ),
                                                totalDuration = Duration(start, end),
                                                referenceDateTime = end,
                                                isContractOrder = false
                                            )
                                        }
                                        ?: createPaidWaitingAction(
                                            addressActions!!,
                                            orderSummary,
                                            serverConfig,
                                            order,
                                            paidWaitingProvider
                                        )
                                }
                            }
                        }

                        // These checks run after the pickup, paid-waiting and waiting branches and
                        // can overwrite what those set. COD is tried before cash, and both need
                        // every address completed and no waiting or paid-waiting address.
                        if (orderSummary.getPaidWaitingAddressActions().isEmpty() &&
                            orderSummary.getWaitingAddressActions().isEmpty() &&
                            orderSummary.addresses.all { it.isCompleted } &&
                            orderSummary.isCodAvailable
                        ) {
                            with(actionButton) {
                                action = ButtonAction.Cod
                                type = ButtonType.NORMAL
                                label = strings.getString(StringRes.cod_action)
                                // Two lines: the formatted COD amount (null is passed when there
                                // is none), then the COD details text.
                                subtitle = OrderTextFormatter.formatFirstLabel(context, orderSummary.codAmount?.let { currencyFormatterUtils.format(it) }) + "\n" + OrderTextFormatter.formatSecondLabel(context, orderSummary.codDetails)
                            }
                            return actionButton
                        }

                        if (orderSummary.getPaidWaitingAddressActions().isEmpty() &&
                            orderSummary.getWaitingAddressActions().isEmpty() &&
                            orderSummary.addresses.all { it.isCompleted } &&
                            orderSummary.isCashAvailable
                        ) {
                            with(actionButton) {
                                action = ButtonAction.Cash
                                type = ButtonType.NORMAL
                                // Cash reuses the COD label; only its action and subtitle differ.
                                label = strings.getString(StringRes.cod_action)
                                subtitle = OrderTextFormatter.getCodAmountText(context, orderSummary.cashAmount, currencyFormatterUtils)
                            }
                            return actionButton
                        }

                        // Review does not need completed addresses, only that no address is
                        // waiting or in paid waiting.
                        if (orderSummary.getPaidWaitingAddressActions().isEmpty() &&
                            orderSummary.getWaitingAddressActions().isEmpty() &&
                            orderSummary.isReviewRequired
                        ) {
                            with(actionButton) {
                                action = ButtonAction.Review
                                type = ButtonType.NORMAL
                                label = strings.getString(StringRes.review_action)
                                subtitle = strings.getString(StringRes.review_subtitle)
                            }
                            return actionButton
                        }

                        // No check matched, so the base button returns with whatever the earlier
                        // branch set, including any payment-instruction extra.
                        actionButton
                    }
                    orderSummary.type == Order.Type.COMPLETED -> {
                        // Reads the first address, so a completed summary must have at least one;
                        // an empty list throws IndexOutOfBoundsException. ratingChange and
                        // courierName are read with this address as receiver.
                        with(orderSummary.addresses[0]) {
                            ActionButton(
                                formattedArrivalTime = orderSummary.formattedArrivalTime,
                                referenceTime = clock.now(),
                                extraLabel = order.orderRatingChangesTitleTemplate?.let { apiTemplateFormatter.format(it) }
                                    ?: strings.getString(StringRes.rating_changes_title),
                                secondaryLabelForSuccessState = order.orderRatingChangesBodyTemplate?.let { apiTemplateFormatter.format(it) }
                                    ?: if (orderSummary.isDeparture) {
                                    null
                                } else if (ratingChange == 0) {
                                    if (order.isContractOrder) null else strings.getString(StringRes.rating_no_changes_body)
                                } else if (courierName.isNullOrBlank()) {
                                    strings.getStringWithArg(
                                        StringRes.rating_changes_body,
                                        ratingChange.toString()
                                    )
                                } else {
                                    context.getString(
                                        StringRes.rating_changes_body_with_name,
                                        ratingChange.toString(),
                                        courierName
                                    )
                                }
                            )
                        }
                    }
                    else -> actionButton
                }
            }
        }
    }

    /**
     * Copies the summary address field by field: name becomes addressAssignedId, lateArrivalFlag
     * becomes isLateArrival and position is turned into text. Each call builds a new
     * AddressAction.
     */
    private fun OrderAddress.toAddressAction() =
        AddressAction(
            orderId = orderId,
            pointId = id,
            sequence = sequence,
            addressLatitude = latitude,
            addressLongitude = longitude,
            addressId = addressId,
            fullAddress = address,
            addressAssignedId = name,
            addressPosition = position.toString(),
            arriveBefore = arriveBefore,
            comment = comment,
            estimatedArrivalDateTime = estimatedArrivalDateTime,
            isLastAddress = isLast,
            isFirstAddress = isFirst,
            availableCheckInMethods = availableCheckInMethods,
            visitedDatetime = visitedDatetime,
            freeWaitingMinutes = freeWaitingMinutes,
            departTimerStart = departTimerStart,
            departTimerEnd = departTimerEnd,
            courierTravelDuration = courierTravelDuration,
            startPaidWaitingDateTime = startPaidWaitingDateTime,
            estimatedLateArrivalDatetime = estimatedLateArrivalDatetime,
            arrivalDate = arrivalDate,
            departPenaltyFee = departPenaltyFee,
            estimatedVisitedDatetime = estimatedVisitedDatetime,
            isContractOrder = isContractOrder,
            isLateArrival = lateArrivalFlag
        )

    /**
     * Picks the address with the earliest reference date. It returns a departure timer when that
     * address has no arrivalDate or no address qualifies; otherwise it defers to
     * createPaidWaitingState, which may return null.
     */
    private fun createPaidWaitingAction(
        addresses: List<AddressAction>,
        orderSummary: OrderSummary,
        appConfig: AppConfig,
        order: Order,
        provider: PaidWaitingProvider
    ): ActionButton.Timer? {
        // The address with the earliest expected visit time.
        val targetAddress = addresses
            .mapNotNull {
                // Departure orders compare estimated arrival and others estimated visit, each
                // falling back to arriveBefore; addresses with none of these are dropped.
                val referenceDate = (if (orderSummary.isDeparture) {
                    it.estimatedArrivalDateTime
                } else {
                    it.estimatedVisitedDatetime
                }) ?: it.arriveBefore

                referenceDate?.let { referenceDate ->
                    it to referenceDate
                }
            }
            .minByOrNull { (_, referenceTime) -> referenceTime }

        // A null target also gives a null departureDate, so an empty or dateless list still yields
        // a departure timer with null reference time and travel duration.
        val departureDate = targetAddress?.first?.arrivalDate
        return if (departureDate == null) {
            // In this branch the duration is always lateArrivalMinutes from the server config, so
            // a value of 15 gives Duration.standardMinutes(15). Travel duration is left out for
            // contract orders.
            ActionButton.Timer.Departure(
                arrivalInfo = DepartTimerInfo.Arrival(
                    targetAddress?.first?.estimatedLateArrivalDatetime?.let { DateTime(it) },
                    courierTravelDuration = if (targetAddress?.first?.isContractOrder == true) null else targetAddress?.first?.courierTravelDuration
                ),
                totalDuration = Duration.standardMinutes(appConfig.lateArrivalMinutes.toLong()),
                referenceDateTime = targetAddress?.second?.let { DateTime(it) },
                isContractOrder = targetAddress?.first?.isContractOrder ?: false
            )
        } else {
            // targetAddress is non-null here because departureDate was read from it.
            createPaidWaitingState(targetAddress!!.first, order, provider)
        }
    }

    /**
     * Each call maps the addresses again, so the repeated calls in buildActionButton each build
     * new lists.
     */
    private fun OrderSummary.getWaitingAddressActions(): List<AddressAction> =
        addresses.filter { it.isWaiting && !it.isPickup }.map { it.toAddressAction() }

    private fun OrderSummary.getPaidWaitingAddressActions(): List<AddressAction> =
        addresses.filter { it.isPaidWaiting }.map { it.toAddressAction() }

    /**
     * getPlural picks among the three minute resources by the count.
     */
    private fun formatMinutes(minutes: Int): String = strings.getPlural(minutes,
        StringRes.order_minute, StringRes.order_minutes, StringRes.order_minutes_5)

    /**
     * Money takes precedence over points; when neither is positive the placeholder gets an empty
     * string.
     */
    private fun formatPaidWaitingAmount(order: Order): String =
        when {
            MoneyUtils.isPositive(order.paidWaitingTimespanAmountMoney) -> currencyFormatterUtils.format(order.paidWaitingTimespanAmountMoney)
            MoneyUtils.isPositive(order.paidWaitingTimespanAmountPoints) -> pointsFormatProvider.format(order.paidWaitingTimespanAmountPoints)
            else -> ""
        }

    /**
     * The compensation-hidden flag only switches the template; all four named arguments are always
     * passed.
     */
    private fun formatFreeWaitingText(order: Order, action: AddressAction): String {
        val resId = if (order.isClientTariffWaitingCompensationHidden) {
            StringRes.waiting_timer_text_without_comp
        } else {
            StringRes.waiting_timer_text
        }
        return strings.formatWithArgs(
            resId,
            "free_waiting_duration" to formatMinutes(action.freeWaitingMinutes),
            "cost_for_waiting_timespan" to formatPaidWaitingAmount(order),
            "waiting_timespan_duration" to formatMinutes(order.paidWaitingTimespanLengthMinutes),
            "max_waiting_duration" to formatMinutes(order.maxPaidWaitingMinutes)
        )
    }

    /**
     * Same template switch as formatFreeWaitingText, without the free-waiting duration argument.
     */
    private fun formatPaidWaitingDescription(order: Order): String {
        val resId = if (order.isClientTariffWaitingCompensationHidden) {
            StringRes.paid_waiting_timer_description_without_comp
        } else {
            StringRes.paid_waiting_timer_description
        }
        return strings.formatWithArgs(
            resId,
            "cost_for_waiting_timespan" to formatPaidWaitingAmount(order),
            "waiting_timespan_duration" to formatMinutes(order.paidWaitingTimespanLengthMinutes),
            "max_waiting_duration" to formatMinutes(order.maxPaidWaitingMinutes)
        )
    }

    /**
     * Returns null when the address has no paid-waiting start. A stored waiting record gives a
     * Waiting timer from the start to the record's end time. Otherwise it gives a Countdown from
     * the start: before the start it shows the free-waiting text, and at or after the start the
     * paid-waiting description.
     */
    private fun createPaidWaitingState(
        address: AddressAction,
        order: Order,
        provider: PaidWaitingProvider
    ): ActionButton.Timer? =
        address.startPaidWaitingDateTime?.let { startDateTime ->
            provider.getWaitingRecord(order.id, address.addressId)?.let { record ->
                ActionButton.Timer.Waiting(
                    totalDuration = Duration(startDateTime, record.endTime),
                    waitingFinishedText = strings.getString(StringRes.waiting_finished)
                )
            } ?: ActionButton.Timer.Countdown(
                startDateTime,
                if (clock.now().isBefore(startDateTime)) {
                    formatFreeWaitingText(order, address)
                } else {
                    formatPaidWaitingDescription(order)
                }
            )
        }

    /**
     * Unlike getWaitingAddressActions, pickup addresses count here.
     */
    private fun OrderSummary.hasWaitingAddresses(): Boolean =
        addresses.any { it.isWaiting }

    private fun OrderSummary.hasPaidWaitingAddresses(): Boolean =
        addresses.any { it.isPaidWaiting }

    /**
     * Public entry: builds the summary, chooses the button and sets the order id on the result,
     * whichever instance was returned.
     */
    fun createBottomButton(context: Context, order: Order, showDetails: Boolean): ActionButton =
        mapper.toSummary(order, showDetails).let {
            buildActionButton(
                context,
                order,
                it
            ).apply { orderId = order.id }
        }
}
