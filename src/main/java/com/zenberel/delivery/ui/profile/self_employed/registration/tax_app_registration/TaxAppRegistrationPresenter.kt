/*
 * Drives the tax-app registration step by watching the courier and choosing between the
 * registration content and a long-wait screen from the self-employed status. Confirmation asks
 * SelfEmployedRegistration to advance the step. On first attach, a courier in
 * PENDING_NOT_REGISTERED is confirmed automatically and silently. The confirm button sends the
 * same request but shows errors.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import app.resources.ResourceIds2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.observeOnUi
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.RussianSelfEmployedStatus
import schedulers.AppSchedulers
import app.selfemployed.SelfEmployedRegistration

class TaxAppRegistrationPresenter(
    private val selfEmployedProvider: SelfEmployedRegistration,
    private val strings: StringResources,
    private val courierProvider: CourierProvider
) : BaseMoxyPresenter<TaxAppRegistrationView>() {

    private var courierStatus: Courier? = null

    /**
     * silent only suppresses the error dialog. Either way the button becomes a spinner on
     * subscribe and is restored in doFinally after success or failure. Only success re-evaluates
     * the screen.
     */
    private fun confirmRegistration(silent: Boolean) {
        selfEmployedProvider.advanceStep()
            .observeOn(AppSchedulers.main())
            .doOnSubscribe { viewState.hideRegisterButton() }
            .doFinally { viewState.showRegisterButton() }
            .subscribe(
                { updateViewState() },
                { if (!silent) viewState.showError(strings.getString(ResourceIds2.taxAppRegistrationError)) }
            )
            .disposeOnDestroy()
    }

    private fun updateViewState() {
        // Reads the status straight from courierProvider; a null courier or null status falls to
        // the else branch and shows the long-wait view.
        val taxRegStatus = courierProvider.courier?.russianSelfEmployedStatus
        if (taxRegStatus == RussianSelfEmployedStatus.PENDING_NOT_REGISTERED ||
            taxRegStatus == RussianSelfEmployedStatus.CANCELED
        ) {
            viewState.showContent()
            viewState.hideLongWait()
        } else {
            viewState.hideContent()
            viewState.showLongWait()
        }
    }

    /**
     * Moxy calls this once per presenter, so the automatic confirmation is not repeated when the
     * view is recreated.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        courierStatus = courierProvider.courier

        courierProvider.observeCourier()
            .observeOnUi()
            .subscribe {
                courierStatus = it.value
                updateViewState()
            }
            .disposeOnDestroy()
        // Sets the screen from the current courier without waiting for the observer to emit.
        updateViewState()

        // A courier still pending registration is confirmed right away, without error dialogs
        if (courierProvider.courier?.russianSelfEmployedStatus == RussianSelfEmployedStatus.PENDING_NOT_REGISTERED) {
            confirmRegistration(true)
        }
    }

    fun confirmManually() {
        confirmRegistration(false)
    }
}
