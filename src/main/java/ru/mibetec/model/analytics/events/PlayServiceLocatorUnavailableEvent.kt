/*
 * Shared event object sent as play_service_locator_unavailable, with no parameters of its own.
 */
package ru.mibetec.model.analytics.events

object PlayServiceLocatorUnavailableEvent : Event("play_service_locator_unavailable")
