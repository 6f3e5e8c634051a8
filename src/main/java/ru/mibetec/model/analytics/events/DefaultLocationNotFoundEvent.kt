/*
 * Parameterless event default_location_not_found, sent to the three default systems.
 */
package ru.mibetec.model.analytics.events

object DefaultLocationNotFoundEvent : Event("default_location_not_found")
