/*
 * Builds the presenter for WaitingForApprovalFragment and resolves its coordinator by searching
 * the fragment's ancestors. Starting at the direct parent, each ancestor is checked for a Moxy
 * presenter, then a TEA store, then an MVVM view model. The first of these that implements
 * WaitingForApprovalCoordinator is used. If the search runs out of parents without a match,
 * creation fails with IllegalStateException, so the fragment must be hosted under a coordinating
 * parent.
 */
package com.zenberel.delivery.ui.waiting_page.waiting

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.waiting_page.WaitingPageStore
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyDialogFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.BaseTeaFragment
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider

internal class WaitingForApprovalPresentationModule : BaseDiModule() {
    fun createPresenter(
        appConfigProvider: AppConfigProvider,
        courierProvider: CourierProvider,
        fragment: WaitingForApprovalFragment,
        strings: StringResources,
        waitingPageProvider: WaitingPageStore,
    ): WaitingForApprovalPresenter {
        // The search starts at the parent, so the fragment itself is never checked.
        var parent: Fragment? = fragment.parentFragment
        // Logs the first parent's class name, or "undefined" when there is none.
        Logger.debug("FindCoordinator") { parent?.javaClass?.name ?: "undefined" }
        var coordinator: Any? = null
        // Walk up the parent fragments until one exposes the coordinator
        while (true) {
            val current = parent ?: break
            // Moxy fragments and Moxy dialog flow fragments both expose presenter, and the first
            // cast that succeeds is used.
            val presenter =
                (current as? BaseMoxyFragment<*>)?.presenter
                    ?: (current as? BaseMoxyDialogFlowFragment<*>)?.presenter
            if (presenter is WaitingForApprovalCoordinator) {
                coordinator = presenter
                break
            }
            val store = (current as? BaseTeaFragment<*>)?.store
            if (store is WaitingForApprovalCoordinator) {
                coordinator = store
                break
            }
            val viewModel = (current as? BaseMvvmFragment<*>)?.viewModel
            if (viewModel is WaitingForApprovalCoordinator) {
                coordinator = viewModel
                break
            }
            // Within each level the order is presenter, then store, then viewModel, so a
            // coordinator presenter takes precedence over a coordinator store or view model on the
            // same fragment.
            parent = current.parentFragment
        }

        // Throws IllegalStateException naming the fragment when no ancestor matched, including
        // when the fragment has no parent at all.
        checkNotNull(coordinator) { "Fragment ${fragment.javaClass.simpleName} has no parent coordinator" }

        // The cast holds because coordinator is assigned only after an is-check against
        // WaitingForApprovalCoordinator.
        return WaitingForApprovalPresenter(
            appConfigProvider,
            coordinator as WaitingForApprovalCoordinator,
            courierProvider,
            waitingPageProvider,
            strings,
        )
    }
}
