/*
 * Runs the self-employed registration flow on an inner router. Each time it is asked, it reads the
 * current step from the registration source and replaces the shown screen only when that step
 * differs from the last one. refreshStep, proceed, every courier event and the first attach all
 * funnel into that same check. finish exits the inner router.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import coordinator.RegistrationFlowCoordinator
import app.flow.RegistrationCoordinator
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.courier.CourierProvider
import app.selfemployed.SelfEmployedRegistration

class SelfEmployedRegistrationFlowPresenter(
    innerRouter: Router,
    private val selfEmployedProvider: SelfEmployedRegistration,
    private val courierProvider: CourierProvider,
    private val screenFactoryContract: SelfEmployedRegistrationFlowViewModel,
) : BaseMoxyFlowPresenter<MvpView>(innerRouter), RegistrationFlowCoordinator, RegistrationCoordinator {

    /**
     * Last step put on screen; comparing against it stops repeated refreshes from replacing the
     * same screen again.
     */
    private var currentStep: SelfEmployedRegistrationStep? = null

    override fun refreshStep() {
        updateStep()
    }

    /**
     * A finished step shows the step that follows.
     */
    override fun proceed() {
        updateStep()
    }

    override fun finish() {
        router.exit()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Subscribing before the first updateStep means courier events re-read the step for as
        // long as the subscription lasts.
        courierProvider.observeEvents().applySchedulers().subscribe {
            updateStep()
        }.addTo()

        updateStep()

        // Both flags are set after the first updateStep, so the initial step is read before they
        // change.
        selfEmployedProvider.setEmailConfirmed(true)
        selfEmployedProvider.setRegistered(true)
    }

    private fun createScreenForStep(step: SelfEmployedRegistrationStep): Screen {
        // The when is exhaustive over the enum, so a new step value will not compile until it gets
        // a branch here.
        return when (step) {
            SelfEmployedRegistrationStep.TAX_APP_REGISTRATION -> screenFactoryContract.createTaxAppRegistrationScreen()
            SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS -> screenFactoryContract.createTaxAppPermissionsScreen()
            SelfEmployedRegistrationStep.GOVERNMENT_SUBSIDIES -> screenFactoryContract.createSubsidiesScreen(true, true)
            SelfEmployedRegistrationStep.DOCUMENTS_CHECK -> screenFactoryContract.createDocumentsScreen()
        }
    }

    private fun updateStep() {
        val step = selfEmployedProvider.getCurrentStep()
        when {
            // A null step only clears currentStep and leaves the current screen in place. Example:
            // steps A, then null, then A again make the second A replace the screen once more.
            step == null -> currentStep = step

            step != currentStep -> {
                currentStep = step
                router.replaceScreen(createScreenForStep(step))
            }
        }
    }
}
