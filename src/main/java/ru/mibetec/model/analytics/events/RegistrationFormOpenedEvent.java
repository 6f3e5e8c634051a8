/*
 * Analytics event registration_form_opened that carries the form step number, sent under the page
 * parameter. Equality, hashing and copying depend only on that int.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class RegistrationFormOpenedEvent extends Event {
    @AnalyticsParam("page")
    private final int page;

    public RegistrationFormOpenedEvent(int stepNumber) {
        super("registration_form_opened", null, null, null, 14, null);
        this.page = stepNumber;
    }

    /**
     * Fills in defaults for copy. When bit 1 of i2 is set, i is replaced by the event's page, so
     * for an event on page 3, copyDefault(e, 9, 1, null) gives page 3. With i2 = 0 it gives page
     * 9. The obj argument is ignored.
     */
    public static RegistrationFormOpenedEvent copyDefault(RegistrationFormOpenedEvent registrationFormOpenedEvent, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = registrationFormOpenedEvent.page;
        }
        return registrationFormOpenedEvent.copy(i);
    }

    public final int getPage() {
        return this.page;
    }

    public final RegistrationFormOpenedEvent copy(int stepNumber) {
        return new RegistrationFormOpenedEvent(stepNumber);
    }

    public final int component1() {
        return this.page;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof RegistrationFormOpenedEvent) && this.page == ((RegistrationFormOpenedEvent) other).page;
    }

    public int hashCode() {
        // The hash is the page number itself, so events equal by page always hash equal.
        return this.page;
    }

    public String toString() {
        return "Opened(stepNumber=" + this.page + ')';
    }
}
