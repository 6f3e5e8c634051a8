/*
 * Waits the given delay, fetches partner requests and dispatches them as a PartnerRequests
 * message; any throwable from the wait or the fetch is logged under MainStore, not rethrown.
 */
package com.zenberel.delivery.ui.main.store

import kotlinx.coroutines.rx2.await
import org.joda.time.Duration
import ru.mibetec.base.logging.Logger

private suspend fun MainScreenStore.fetchPartnerRequest(delay: Duration) {
    try {
        // A Duration of 5 seconds gives 5000 ms here.
        kotlinx.coroutines.delay(delay.millis)
        val partnerRequests = partnerRequestProvider.fetchPartnerRequests().await()
        dispatch(MainStore.Msg.PartnerRequests(partnerRequests))
    } catch (e: Throwable) {
        Logger.error(e, "MainStore", FetchPartnerRequestFailureLog)
    }
}
