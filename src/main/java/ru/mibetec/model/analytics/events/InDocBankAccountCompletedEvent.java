/*
 * Singleton analytics event named in_doc_bank_account_completed with no parameter fields; callers
 * share INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class InDocBankAccountCompletedEvent extends Event {
    public static final InDocBankAccountCompletedEvent INSTANCE = new InDocBankAccountCompletedEvent();

    private InDocBankAccountCompletedEvent() {
        super("in_doc_bank_account_completed", null, null, null, 14, null);
    }
}
