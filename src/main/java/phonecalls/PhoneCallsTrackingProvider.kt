package phonecalls

import time.Clock
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Records the calls that the courier starts from a point of an order.
 */
@Singleton
class PhoneCallsTrackingProvider @Inject constructor(
    private val clock: Clock
) {
    private val calls = mutableListOf<TrackedCall>()

    fun trackPhoneCall(number: String, pointId: String) {
        synchronized(calls) {
            calls += TrackedCall(number, pointId, clock.now().millis)
        }
    }

    private class TrackedCall(val number: String, val pointId: String, val startedAtMillis: Long)
}
