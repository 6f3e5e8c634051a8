/*
 * Parameterless event checkin_location_succeeded, sent to the three default systems.
 */
package ru.mibetec.model.analytics.events

object CheckinLocationSucceeded : Event("checkin_location_succeeded")
