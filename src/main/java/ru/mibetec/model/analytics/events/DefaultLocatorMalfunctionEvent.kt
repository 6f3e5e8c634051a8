/*
 * Parameterless event default_locator_malfunction, sent to the three default systems.
 */
package ru.mibetec.model.analytics.events

object DefaultLocatorMalfunctionEvent : Event("default_locator_malfunction")
