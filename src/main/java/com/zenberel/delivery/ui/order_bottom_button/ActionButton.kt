package com.zenberel.delivery.ui.order_bottom_button

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * The order's bottom button as the factory builds it and the action view draws it: label,
 * action, look, the addresses it acts on and an optional timer.
 */
class ActionButton(
    val formattedArrivalTime: String? = null,
    val referenceTime: DateTime? = null,
    var action: ButtonAction? = null,
    var label: CharSequence? = null,
    var type: ButtonType = ButtonType.NORMAL,
    val extraLabel: CharSequence? = null,
    val informationText: CharSequence? = null,
    val eulaUrl: String? = null,
    val timerText: String? = null,
    val primaryLabel: String? = null,
    val secondaryLabelForSuccessState: String? = null
) {

    constructor(orderId: String, createdAt: DateTime) : this(referenceTime = createdAt) {
        this.orderId = orderId
    }

    var orderId: String = ""
    var subtitle: CharSequence? = null
    var extra: Extra? = null
    var addressActions: List<AddressAction>? = null
    var timer: Timer? = null
    var additionalButtonText: CharSequence? = null
    var additionalButtonType: AdditionalButtonType = AdditionalButtonType.NORMAL

    fun orderId(): String = orderId

    fun title(): CharSequence? = label

    fun subtitle(): CharSequence? = subtitle

    fun footnote(): CharSequence? = additionalButtonText

    fun buttonAction(): ButtonAction? = action

    fun buttonType(): ButtonType = type

    fun middleButton(): Extra? = extra

    fun extraText(): CharSequence? = extraLabel

    fun footerText(): CharSequence? = secondaryLabelForSuccessState

    fun rulesText(): CharSequence? = informationText

    fun acceptRulesUrl(): String? = eulaUrl

    fun timer(): Timer? = timer

    fun referenceTime(): DateTime? = referenceTime

    fun addresses(): List<AddressAction>? = addressActions

    fun addressAction(addressId: String): AddressAction? =
        addressActions?.firstOrNull { it.addressId == addressId }

    enum class AdditionalButtonType { NORMAL, DANGER }

    /**
     * A second, smaller button beside the main one, with its icon and its own action.
     */
    class Extra(
        val text: String,
        val iconDrawableRes: Int,
        val action: ButtonAction
    ) {
        fun text(): String = text
        fun backgroundRes(): Int = iconDrawableRes
        fun action(): ButtonAction = action
    }

    sealed class Timer {

        /**
         * Counts down to the deadline; hidden while more than maxDuration remains.
         */
        open class Countdown(
            private val deadline: DateTime?,
            val text: CharSequence? = null,
            private val maxDuration: Duration? = null,
            private val style: TimerStyle = TimerStyle.Deadline(true),
            private val hideDescription: Boolean = false
        ) : Timer() {
            fun deadline(): DateTime? = deadline
            fun maxDuration(): Duration? = maxDuration
            fun style(): TimerStyle = style
            fun hideDescription(): Boolean = hideDescription
        }

        /**
         * Counts down to the departure (or latest arrival) over totalDuration.
         */
        class Departure(
            val arrivalInfo: DepartTimerInfo,
            val totalDuration: Duration,
            val referenceDateTime: DateTime?,
            val isContractOrder: Boolean
        ) : Countdown(referenceDateTime, null, totalDuration)

        /**
         * A fixed duration with its description.
         */
        open class Static(
            private val duration: Duration,
            private val description: CharSequence
        ) : Timer() {
            fun duration(): Duration = duration
            fun description(): CharSequence = description
        }

        /**
         * A finished paid waiting: its whole length.
         */
        class Waiting(
            val totalDuration: Duration,
            val waitingFinishedText: String
        ) : Static(totalDuration, waitingFinishedText)

        /**
         * Time passed since startTime, redrawn as it grows.
         */
        class Elapsed(
            private val startTime: DateTime,
            private val description: CharSequence
        ) : Timer() {
            fun startTime(): DateTime = startTime
            fun description(): CharSequence = description
        }
    }
}
