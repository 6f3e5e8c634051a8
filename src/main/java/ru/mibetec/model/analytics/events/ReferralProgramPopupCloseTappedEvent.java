/*
 * Singleton analytics event named referral_program_popup_close_tapped with no parameter fields.
 * The constructor is private, so callers share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralProgramPopupCloseTappedEvent extends Event {
    public static final ReferralProgramPopupCloseTappedEvent INSTANCE = new ReferralProgramPopupCloseTappedEvent();

    private ReferralProgramPopupCloseTappedEvent() {
        super("referral_program_popup_close_tapped", null, null, null, 14, null);
    }
}
