/*
 * Singleton analytics event named in_doc_bank_ifsc_completed with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class InDocBankIfscCompletedEvent extends Event {
    public static final InDocBankIfscCompletedEvent INSTANCE = new InDocBankIfscCompletedEvent();

    private InDocBankIfscCompletedEvent() {
        super("in_doc_bank_ifsc_completed", null, null, null, 14, null);
    }
}
