/*
 * Shared event object sent as play_service_locator_malfunction, with no parameters of its own.
 */
package ru.mibetec.model.analytics.events

object PlayServiceLocatorMalfunctionEvent : Event("play_service_locator_malfunction")
