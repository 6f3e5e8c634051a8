/*
 * Single shared Screen object for the timeslots filter.
 */
package ru.mibetec.model.analytics.screens

object TimeslotsFilterScreen : Screen("timeslots", "timeslots_filter")
