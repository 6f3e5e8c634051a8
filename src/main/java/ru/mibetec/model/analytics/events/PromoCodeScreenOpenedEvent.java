/*
 * Singleton analytics event named promo_code_screen_opened with no parameter fields; callers share
 * INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class PromoCodeScreenOpenedEvent extends Event {
    public static final PromoCodeScreenOpenedEvent INSTANCE = new PromoCodeScreenOpenedEvent();

    private PromoCodeScreenOpenedEvent() {
        super("promo_code_screen_opened", null, null, null, 14, null);
    }
}
