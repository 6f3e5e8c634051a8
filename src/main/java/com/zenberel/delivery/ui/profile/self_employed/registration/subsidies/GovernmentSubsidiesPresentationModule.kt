/*
 * Builds the subsidies presenter by finding a RegistrationCoordinator among the fragment's
 * ancestor fragments. For each ancestor, it checks the Moxy presenter first, then the TEA store,
 * then the MVVM view model. The nearest match wins, and if no ancestor has one it throws.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import androidx.fragment.app.Fragment
import courier.CourierStatusRepository
import app.flow.RegistrationCoordinator
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.logging.logWithTag
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyDialogFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.BaseTeaFragment

class GovernmentSubsidiesPresentationModule : BaseDiModule() {
    fun governmentSubsidiesPresenter(
            fragment: GovernmentSubsidiesFragment,
            governmentSubsidyProvider: CourierStatusRepository,
            strings: StringResources
    ): GovernmentSubsidiesPresenter {
        var parent: Fragment? = fragment.parentFragment
        // Logs only the immediate parent's class name, or "undefined" when the fragment has no
        // parent.
        logWithTag("FindCoordinator") { parent?.javaClass?.name ?: "undefined" }

        // Walks up the parent fragments until one exposes a registration coordinator
        var coordinator: Any? = null
        // For example, if the direct parent exposes no coordinator but the grandparent's store
        // does, that store is used.
        while (parent != null) {
            val presenter = (parent as? BaseMoxyFragment<*>)?.presenter
                    ?: (parent as? BaseMoxyDialogFlowFragment<*>)?.presenter
            if (presenter is RegistrationCoordinator) {
                coordinator = presenter
                break
            }
            val store = (parent as? BaseTeaFragment<*>)?.store
            if (store is RegistrationCoordinator) {
                coordinator = store
                break
            }
            val viewModel = (parent as? BaseMvvmFragment<*>)?.viewModel
            if (viewModel is RegistrationCoordinator) {
                coordinator = viewModel
                break
            }
            parent = parent.parentFragment
        }
        // error throws IllegalStateException naming the fragment.
        val parentCoordinator = coordinator
                ?: error("Fragment ${fragment::class.java.simpleName} has no parent coordinator")

        // The cast cannot fail, because the loop assigns only values that passed an is
        // RegistrationCoordinator check.
        val registrationCoordinator = parentCoordinator as RegistrationCoordinator
        // Reading the two flags runs the fragment's lazy argument reads, so the fragment must
        // already have its arguments here.
        return GovernmentSubsidiesPresenter(
                coordinator = registrationCoordinator,
                shouldShowRegistrationSteps = fragment.shouldShowRegistrationSteps,
                shouldDisplaySubsidiesWarning = fragment.shouldDisplaySubsidiesWarning,
                subsidiesProvider = governmentSubsidyProvider,
                strings = strings
        )
    }
}
