/*
 * Parameterless event checkin_location_failed, sent to the three default systems.
 */
package ru.mibetec.model.analytics.events

object CheckinLocationFailed : Event("checkin_location_failed")
