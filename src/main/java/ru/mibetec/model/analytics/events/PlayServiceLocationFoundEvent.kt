/*
 * Shared event object sent as play_service_location_found, with no parameters of its own.
 */
package ru.mibetec.model.analytics.events

object PlayServiceLocationFoundEvent : Event("play_service_location_found")
