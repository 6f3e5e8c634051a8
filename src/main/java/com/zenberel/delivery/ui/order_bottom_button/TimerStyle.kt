package com.zenberel.delivery.ui.order_bottom_button

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * How a countdown is drawn: against a single deadline, or as a window that may be too early or
 * too late.
 */
sealed class TimerStyle {

    class Deadline(private val showDescription: Boolean) : TimerStyle() {
        fun showDescription(): Boolean = showDescription
    }

    class Window(
        private val countdownDuration: Duration?,
        private val endTime: DateTime?
    ) : TimerStyle() {
        fun countdownDuration(): Duration? = countdownDuration
        fun endTime(): DateTime? = endTime
    }
}
