/*
 * Singleton analytics event named time_slots_timetable_opened with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class TimeSlotsTimetableOpenedEvent extends Event {
    public static final TimeSlotsTimetableOpenedEvent INSTANCE = new TimeSlotsTimetableOpenedEvent();

    private TimeSlotsTimetableOpenedEvent() {
        super("time_slots_timetable_opened", null, null, null, 14, null);
    }
}
