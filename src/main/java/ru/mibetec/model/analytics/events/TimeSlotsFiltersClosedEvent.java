/*
 * Singleton analytics event named time_slots_filters_closed with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class TimeSlotsFiltersClosedEvent extends Event {
    public static final TimeSlotsFiltersClosedEvent INSTANCE = new TimeSlotsFiltersClosedEvent();

    private TimeSlotsFiltersClosedEvent() {
        super("time_slots_filters_closed", null, null, null, 14, null);
    }
}
