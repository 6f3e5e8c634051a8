/*
 * Shared event object sent as play_service_location_not_found, with no parameters of its own.
 */
package ru.mibetec.model.analytics.events

object PlayServiceLocationNotFoundEvent : Event("play_service_location_not_found")
