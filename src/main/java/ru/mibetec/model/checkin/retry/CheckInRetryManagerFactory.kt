/*
 * Hands out the Android retry manager only through the CheckInRetryManager interface, keeping the
 * internal class hidden from callers.
 */
package ru.mibetec.model.checkin.retry

import android.content.Context
import javax.inject.Provider
import ru.mibetec.model.checkin.CheckInProvider

class CheckInRetryManagerFactory {

    fun create(
        context: Context,
        checkInProvider: Provider<CheckInProvider>
    ): CheckInRetryManager = AndroidCheckInRetryManager(context, checkInProvider)
}
