/*
 * Singleton analytics event named time_slots_filters_opened with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class TimeSlotsFiltersOpenedEvent extends Event {
    public static final TimeSlotsFiltersOpenedEvent INSTANCE = new TimeSlotsFiltersOpenedEvent();

    private TimeSlotsFiltersOpenedEvent() {
        super("time_slots_filters_opened", null, null, null, 14, null);
    }
}
