/*
 * Presenter for the self-employment completion screen. On first attach it subscribes to the
 * courier's subsidies and, on each emission, shows either a warning listing active subsidy titles
 * or an empty warning. Right after subscribing, if registration is flagged as done, it logs every
 * registration step as opened and tracks the completion event. It then shows the courier's bank
 * details. Back goes to the coordinator's finish. Stopping self-employment is a two-call sequence:
 * onShowStopDialog asks for confirmation, and onStopBeingSelfEmployedConfirmed sends the request.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import app.flow.RegistrationCoordinator
import resources.StringRes
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applyCompletableSchedulers
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.SelfEmployedRegistrationCompletedEvent
import ru.mibetec.model.courier.CourierProvider
import app.selfemployed.SelfEmployedRegistration
import courier.CourierStatusRepository

class SelfEmploymentCompletePresenter(
    private val coordinator: RegistrationCoordinator,
    private val selfEmployedProvider: SelfEmployedRegistration,
    private val subsidiesProvider: CourierStatusRepository,
    private val strings: StringResources,
    private val courierProvider: CourierProvider,
) : BaseMoxyPresenter<SelfEmploymentCompleteView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Every emission re-runs the check, so the warning can change while the view is attached.
        // Null data counts as an empty list. Example: two subsidies, one active, with email
        // confirmed gives a warning with one title; unconfirmed email gives the empty warning.
        subsidiesProvider.subsidies()
            .observe()
            .applySchedulers()
            .subscribe { result ->
                val activeSubsidies = result.data.orEmpty().filter { it.isActive }

                if (activeSubsidies.isNotEmpty() && selfEmployedProvider.isEmailConfirmed()) {
                    viewState.showSubsidiesWarning(activeSubsidies.map { it.title })
                } else {
                    viewState.showSubsidiesWarningEmpty()
                }
            }
            .addTo()

        if (selfEmployedProvider.isRegistered()) {
            val allSteps = SelfEmployedRegistrationStep.values()
            allSteps.forEach { step -> step.trackStepOpened(true) }

            Analytics.track(
                SelfEmployedRegistrationCompletedEvent.INSTANCE,
            )
        }

        // getCourier is read once per field; a null courier or a null field shows an empty string.
        viewState.displayBankRequisites(
            courierProvider.getCourier()?.bankBic.orEmpty(),
            courierProvider.getCourier()?.bankAccount.orEmpty(),
        )
    }

    fun onBackClicked() {
        coordinator.finish()
    }

    fun onShowStopDialog() {
        viewState.showStopBeingSelfEmployedConfirmation()
    }

    fun onStopBeingSelfEmployedConfirmed() {
        selfEmployedProvider.sendConfirmation()
            .applyCompletableSchedulers()
            .doOnSubscribe { viewState.stopProgress() }
            .doOnTerminate {
                viewState.hideProgress()
            }
            .subscribe(
                {},
                { _ ->
                    viewState.showStopBeingSelfEmployedError(strings.getString(StringRes.self_employed_stop_error))
                },
            )
            .addTo()
    }
}
