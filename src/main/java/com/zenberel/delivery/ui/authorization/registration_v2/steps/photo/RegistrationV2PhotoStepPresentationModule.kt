/*
 * Builds the presenter for a photo step. It looks up the V2 registration form and the step
 * matching the fragment's id(). It then walks up the fragment's parent chain to find the nearest
 * ancestor whose presenter, store or viewModel implements the flow coordinator. The fragment must
 * already have its parents when this runs, because without a coordinator the call throws.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo

import abtesting.AbTestingProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import flow.FlowPresenterContract as Coordinator
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyDialogFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.BaseTeaFragment
import tutorial.RegistrationTutorialProvider

class RegistrationV2PhotoStepPresentationModule : BaseDiModule() {
    fun presenter(
        registrationStepFragment: RegistrationV2PhotoStepFragment,
        registrationFormProvider: RegistrationFormProvider2,
        registrationTutorialProvider: RegistrationTutorialProvider,
        abTestingProvider: AbTestingProvider,
        strings: StringResources,
    ): RegistrationV2PhotoStepPresenter {
        // Both lookups use !!, so if there is no V2 form or no step for this fragment's id(), the
        // call ends with a NullPointerException.
        val form = registrationFormProvider.getForm(RegistrationForm.Version.V2)!!
        val step = registrationFormProvider.getForm(RegistrationForm.Version.V2)!!
            .findStep(registrationStepFragment.id())!!
        var parentFragment = registrationStepFragment.parentFragment
        var coordinator: Coordinator? = null

        // The message is built lazily from the direct parent's class name, or "undefined" when the
        // fragment has no parent.
        Logger.log("FindCoordinator") { parentFragment?.let { it::class.java.name } ?: "undefined" }
        // Each ancestor is checked in a fixed order: the presenter of a BaseMoxyFragment or
        // BaseMoxyDialogFlowFragment, then the store of a BaseTeaFragment, then the viewModel of a
        // BaseMvvmFragment. The first Coordinator found wins, so a nearer ancestor hides any
        // higher one.
        while (parentFragment != null) {
            var targetCoordinator: Any? = (parentFragment as? BaseMoxyFragment<*>)?.presenter
                ?: (parentFragment as? BaseMoxyDialogFlowFragment<*>)?.presenter
            if (targetCoordinator !is Coordinator) {
                targetCoordinator = (parentFragment as? BaseTeaFragment<*>)?.store
            }
            if (targetCoordinator !is Coordinator) {
                targetCoordinator = (parentFragment as? BaseMvvmFragment<*>)?.viewModel
            }

            if (targetCoordinator is Coordinator) {
                coordinator = targetCoordinator
                break
            }

            parentFragment = parentFragment.parentFragment
        }

        // This happens when the chain ends without a match, including when the fragment has no
        // parent at all.
        if (coordinator == null) {
            throw IllegalStateException("Fragment ${registrationStepFragment::class.java.simpleName} has no parent coordinator")
        }

        return RegistrationV2PhotoStepPresenter(
            form,
            step,
            coordinator,
            registrationTutorialProvider,
            abTestingProvider,
            strings
        )
    }
}
