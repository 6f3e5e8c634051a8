/*
 * Defines the waiting_page_send_docs_submit event with untyped, nullable requisite keys.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class WaitingPageSendDocsSubmitEvent(
    @AnalyticsParam("requisite_keys")
    val requisiteKeys: Any?
) : Event("waiting_page_send_docs_submit")
