package ru.mibetec.model.analytics.events

/**
 * One shared instance is enough because this event has no parameters.
 */
object TimeSlotsFiltersClosedEvent : Event("time_slots_filters_closed")
