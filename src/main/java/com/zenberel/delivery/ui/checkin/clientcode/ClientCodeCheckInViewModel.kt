/*
 * Runs one check-in request for the order and code it was built with and reports it as a State
 * plus a one-off Done event. The request loads the order and picks the first point that is neither
 * finished nor already checked in. It then tries for a current location and sends the check-in
 * with it. onAttach starts the request only once per instance, onRetryClicked starts a new one in
 * place of the old, and onCleared disposes whatever is running.
 */
package com.zenberel.delivery.ui.checkin.clientcode

import android.location.Location
import com.borzodelivery.base.mvvm.ViewModel
import io.reactivex.disposables.Disposable
import resources.ResourceIds
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.location.LocationTrackingProvider
import ru.mibetec.model.order.OrderProvider

/**
 * Checks the courier in at the order's next unfinished point with the code the client gave,
 * where the courier is now; a failure can be retried.
 */
class ClientCodeCheckInViewModel(
    private val orderId: String,
    private val code: String,
    private val checkInProvider: CheckInProvider,
    private val locationTrackingProvider: LocationTrackingProvider,
    private val orderProvider: OrderProvider,
    private val strings: StringResources,
) : ViewModel<ClientCodeCheckInViewModel.State, ClientCodeCheckInViewModel.Event>() {

    data class State(val isLoading: Boolean, val error: String?)

    sealed interface Event {
        /** The courier is checked in. */
        object Done : Event
    }

    /**
     * Null until the first checkIn. After that it holds the latest request, finished or not, which
     * is what stops onAttach from starting another.
     */
    private var request: Disposable? = null

    override fun createViewState(): State = State(isLoading = false, error = null)

    override fun onAttach() {
        super.onAttach()
        if (request == null) checkIn()
    }

    fun onRetryClicked() = checkIn()

    private fun checkIn() {
        // Disposing the earlier request means a retry tapped while one is still running leaves
        // only the new request able to write state.
        request?.dispose()
        state = State(isLoading = true, error = null)
        // If no point matches, first throws inside flatMapCompletable. The failure goes to the
        // error branch below, which shows the generic text because the failure is not an
        // ApiException.
        request = orderProvider.getOrder(orderId)
            .flatMapCompletable { order ->
                val point = order.points.first { !it.isFinished && !checkInProvider.isCheckedIn(orderId, it.id) }
                // Without a location fix the check-in still goes, with no coordinates.
                locationTrackingProvider.acquireCurrentLocation()
                    .map { listOf(it) }
                    .onErrorReturnItem(emptyList<Location>())
                    .flatMapCompletable { locations ->
                        checkInProvider.checkIn(orderId, point, code, true, locations.firstOrNull(), null)
                    }
            }
            .applySchedulers()
            .subscribe(
                {
                    state = State(isLoading = false, error = null)
                    // State is reset before Done is sent, so the progress is already hidden when
                    // the fragment finishes the activity.
                    sendAction(Event.Done)
                },
                { error ->
                    val codes = (error as? ApiException)?.error?.codes.orEmpty()
                    // INVALID_PARAMETERS is tested first, so an error that carries both it and
                    // NETWORK_ERROR shows the invalid-code text. An error that is not an API error
                    // has no codes and gets the generic text.
                    val message = when {
                        ApiErrorCode.INVALID_PARAMETERS in codes -> strings.getString(ResourceIds.check_in_code_invalid)
                        ApiErrorCode.NETWORK_ERROR in codes -> strings.getString(ResourceIds.network_error)
                        else -> strings.getString(ResourceIds.generic_error)
                    }
                    state = State(isLoading = false, error = message)
                },
            )
    }

    override fun onCleared() {
        request?.dispose()
        super.onCleared()
    }
}
