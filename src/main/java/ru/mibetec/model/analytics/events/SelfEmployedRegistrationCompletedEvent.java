/*
 * Singleton analytics event named self_employed_registration_completed with no parameter fields.
 * The constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class SelfEmployedRegistrationCompletedEvent extends Event {
    public static final SelfEmployedRegistrationCompletedEvent INSTANCE = new SelfEmployedRegistrationCompletedEvent();

    private SelfEmployedRegistrationCompletedEvent() {
        super("self_employed_registration_completed", null, null, null, 14, null);
    }
}
