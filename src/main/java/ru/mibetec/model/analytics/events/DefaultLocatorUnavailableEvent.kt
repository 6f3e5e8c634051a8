/*
 * Parameterless event default_locator_unavailable, sent to the three default systems.
 */
package ru.mibetec.model.analytics.events

object DefaultLocatorUnavailableEvent : Event("default_locator_unavailable")
