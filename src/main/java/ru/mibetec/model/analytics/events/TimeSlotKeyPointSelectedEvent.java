/*
 * Singleton analytics event named time_slot_key_point_selected with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class TimeSlotKeyPointSelectedEvent extends Event {
    public static final TimeSlotKeyPointSelectedEvent INSTANCE = new TimeSlotKeyPointSelectedEvent();

    private TimeSlotKeyPointSelectedEvent() {
        super("time_slot_key_point_selected", null, null, null, 14, null);
    }
}
