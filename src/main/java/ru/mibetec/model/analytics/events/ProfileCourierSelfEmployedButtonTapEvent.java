/*
 * Singleton analytics event named profile_courier_self_employed_button_tap with no parameter
 * fields. The constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileCourierSelfEmployedButtonTapEvent extends Event {
    public static final ProfileCourierSelfEmployedButtonTapEvent INSTANCE = new ProfileCourierSelfEmployedButtonTapEvent();

    private ProfileCourierSelfEmployedButtonTapEvent() {
        super("profile_courier_self_employed_button_tap", null, null, null, 14, null);
    }
}
