/*
 * Timeslot screens; DETAILS is its only member.
 */
package ru.mibetec.model.analytics.screens

object TimeslotScreens {
    @JvmField
    val DETAILS: Screen = object : Screen("timeslots", "timeslot_details") {}
}
