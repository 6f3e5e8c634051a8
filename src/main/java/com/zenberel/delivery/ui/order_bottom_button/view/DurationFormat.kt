package com.zenberel.delivery.ui.order_bottom_button.view

import org.joda.time.Duration

/**
 * A timer's duration as hours, minutes and seconds ("1:05:09", or "05:09" under an hour); a
 * negative one, past its deadline, gets a leading minus.
 */
fun Duration.format(): String {
    val totalSeconds = Math.abs(standardSeconds)
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    val sign = if (millis < 0) "-" else ""
    return if (hours > 0) {
        String.format("%s%d:%02d:%02d", sign, hours, minutes, seconds)
    } else {
        String.format("%s%02d:%02d", sign, minutes, seconds)
    }
}
