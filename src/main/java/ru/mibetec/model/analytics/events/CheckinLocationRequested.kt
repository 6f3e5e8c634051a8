/*
 * Parameterless event checkin_location_requested, sent to the three default systems.
 */
package ru.mibetec.model.analytics.events

object CheckinLocationRequested : Event("checkin_location_requested")
