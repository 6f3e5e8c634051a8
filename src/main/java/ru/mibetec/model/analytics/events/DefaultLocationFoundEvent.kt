/*
 * Parameterless event default_location_found, sent to the three default systems.
 */
package ru.mibetec.model.analytics.events

object DefaultLocationFoundEvent : Event("default_location_found")
