/*
 * Keeps the courier's taxi auto-assign choice while it is edited on screen, and sends it to the
 * server when the button is pressed. Three delegated properties push their changes to the view. A
 * courier update resets the toggle to the courier's stored setting. A toggle change redraws the
 * switch only when the value actually differs. The pending flag shows or hides the button. The
 * courier stream is subscribed on each view attach, and both a successful save and a no-op save
 * end with a success message and leaving the screen.
 */
package com.zenberel.delivery.ui.taxi.autoassign

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import navigation.Router
import com.zenberel.delivery.R
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applyObservableSchedulers
import ru.mibetec.base.utils.applySingleSchedulers
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.CourierWithRelations

class TaxiAutoAssignPresenter(
    private val courierProvider: CourierProvider,
    private val router: Router,
    private val strings: StringResources
) : BaseMoxyPresenter<TaxiAutoAssignView>() {

    /**
     * Each courier emission overwrites the toggle with the stored setting, so an unsaved choice is
     * lost. A null courier leaves the toggle unchanged.
     */
    private var courierWithRelations: CourierWithRelations? by CourierObserver(courierProvider.courier)

    /**
     * Read once from the cached courier, and false when no courier is cached.
     */
    private var isToggleChecked by ToggleCheckedObserver(
        courierProvider.courier?.isEnabledForTaxi ?: false
    )

    private var isRequestPending by RequestPendingObserver(false)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showRequestPending(isPending = isRequestPending)

        viewState.showContent(
            title = strings.getString(R.string.taxi_auto_assign_subtitle),
            desc = strings.getString(R.string.taxi_auto_assign_description),
            label = strings.getString(R.string.taxi_auto_assign_toggle_label),
            button = strings.getString(R.string.taxi_auto_assign_enable_button)
        )

        viewState.setToggleChecked(isChecked = isToggleChecked)
    }

    override fun onAttachView(view: TaxiAutoAssignView) {
        // Each emission is assigned through CourierObserver, so the toggle follows the courier
        // data while the view is attached.
        courierProvider.observeCourier()
            .applyObservableSchedulers()
            .subscribe { data -> courierWithRelations = data.get() }
            .let { addDisposable(it) }
    }

    fun onButtonPressed() {
        // Presses that arrive while a request is running are ignored.
        if (isRequestPending) return

        // When no courier is cached there is nothing to compare with, so the request is always
        // sent.
        val initialCourier = courierProvider.courier

        // Nothing to send when the toggle already matches the courier's current setting
        if (initialCourier != null && isToggleChecked == initialCourier.isEnabledForTaxi) {
            finishWithSuccess()
            return
        }

        isRequestPending = true

        // doFinally clears the pending flag after both success and error, which shows the button
        // again.
        courierProvider.setTaxiAutoAssignEnabled(isToggleChecked)
            .applySingleSchedulers()
            .doFinally { isRequestPending = false }
            .subscribe(
                {
                    finishWithSuccess()
                },
                { throwable ->
                    val messageResId = when {
                        throwable is ApiException &&
                                throwable.error?.codes?.contains(ApiErrorCode.API_METHOD_NOT_ALLOWED) == true ->
                            R.string.couriers_error_unavailableMethod

                        throwable is ApiException &&
                                throwable.error?.codes?.contains(ApiErrorCode.NETWORK_ERROR) == true -> {
                            R.string.errors_network_connectionFailure
                        }

                        else -> R.string.errors_unknown
                    }

                    viewState.showError(strings.getString(messageResId))
                }
            )
            .let { addDisposable(it) }
    }

    /**
     * Shared by the no-op path and the request-success path. It shows the snackbar first, then
     * leaves the screen.
     */
    private fun finishWithSuccess() {
        viewState.showSuccess(strings.getString(R.string.taxi_auto_assign_enable_success))
        router.exit()
    }

    fun onToggleChanged(isChecked: Boolean) {
        // Example: the user turns the switch on, so the value goes from false to true.
        // ToggleCheckedObserver then calls setToggleChecked(true), and the fragment does not
        // report that change back because it detaches its listener.
        isToggleChecked = isChecked
    }

    private inner class CourierObserver(value: CourierWithRelations?) :
        ObservableProperty<CourierWithRelations?>(value) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: CourierWithRelations?,
            newValue: CourierWithRelations?
        ) {
            // Example: the stored setting changes from false to true while the toggle shows false.
            // The toggle becomes true and the switch is redrawn.
            isToggleChecked = newValue?.isEnabledForTaxi ?: isToggleChecked
        }
    }

    private inner class ToggleCheckedObserver(value: Boolean) : ObservableProperty<Boolean>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Equal values are skipped, so reassigning the same value does not touch the view.
            if (newValue != oldValue) viewState.setToggleChecked(newValue)
        }
    }

    private inner class RequestPendingObserver(value: Boolean) :
        ObservableProperty<Boolean>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Runs on every assignment, even when the value is unchanged.
            viewState.showRequestPending(newValue)
        }
    }
}
