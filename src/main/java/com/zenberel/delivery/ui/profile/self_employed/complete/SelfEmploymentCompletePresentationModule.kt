/*
 * Builds the self-employment complete presenter by finding a registration coordinator in the
 * fragment's parent chain. It logs the direct parent's class name, then checks each ancestor's
 * presenter, store or view model in turn. The first coordinator found is passed into the presenter
 * along with the remaining dependencies.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import androidx.fragment.app.Fragment
import app.selfemployed.SelfEmployedRegistration
import app.flow.RegistrationCoordinator
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.BaseMoxyDialogFlowFragment
import ru.mibetec.base.ui.base.BaseTeaFragment
import ru.mibetec.model.courier.CourierProvider
import courier.CourierStatusRepository

class SelfEmploymentCompletePresentationModule : BaseDiModule() {

    fun createPresenter(
        fragment: SelfEmploymentCompleteFragment,
        selfEmployedProvider: SelfEmployedRegistration,
        governmentSubsidyProvider: CourierStatusRepository,
        strings: StringResources,
        courierProvider: CourierProvider
    ): SelfEmploymentCompletePresenter {
        var parent: Any? = fragment.getParentFragment()
        // The message names the direct parent's class, or "undefined" when there is none.
        Logger.debug("FindCoordinator") {
            val p = parent
            (if ((p is Fragment)) (p as Fragment).javaClass.getName() else null)
                ?: "undefined"
        }

        while (parent != null) {
            // walk up the parent fragments until one of them exposes the coordinator
            val coordinator = ((parent as? BaseMoxyFragment<*>)?.presenter
                ?: (parent as? BaseMoxyDialogFlowFragment<*>)?.presenter) as? RegistrationCoordinator
                ?: (parent as? BaseTeaFragment<*>)?.store as? RegistrationCoordinator
                ?: (parent as? BaseMvvmFragment<*>)?.viewModel as? RegistrationCoordinator

            if (coordinator != null) {
                return SelfEmploymentCompletePresenter(
                    coordinator,
                    selfEmployedProvider, governmentSubsidyProvider, strings, courierProvider
                )
            }
            // Moves one level up; a top-level fragment's null parent ends the loop.
            parent = (parent as Fragment).parentFragment
        }
        // Reached when no ancestor exposes a coordinator, so this screen must sit inside a
        // fragment that owns a coordinator.
        throw IllegalStateException("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
