/*
 * Builds an AddContractPointPresenter for an AddContractPointFragment. It takes the address and
 * location from the fragment's arguments. It then climbs the fragment's parents to the nearest one
 * whose presenter, store or view model implements FlowCoordinator, and passes that coordinator to
 * the presenter with the providers. The fragment must already have its arguments and be nested in
 * such a parent, or building fails.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import abtesting.AbTestingProvider
import androidx.fragment.app.Fragment
import flow.FlowCoordinator
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyDialogFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.base.ui.base.BaseTeaFragment
import ru.mibetec.model.add_contract_point.AddContractPointProvider
import ru.mibetec.model.geocoder.GeocoderProvider
import ru.mibetec.model.location.LocationTrackingProvider

class AddContractPointPresentationModule : BaseDiModule() {

    fun addContractPointPresenter(
        fragment: AddContractPointFragment,
        addContractPointProvider: AddContractPointProvider,
        geocoderProvider: GeocoderProvider,
        strings: StringResources,
        locationTrackingProvider: LocationTrackingProvider,
        abTestingProvider: AbTestingProvider,
    ): AddContractPointPresenter {
        // These lazy properties read the arguments, so they throw if none were set.
        val address = fragment.address
        val location = fragment.addressLocation

        var maybeCoordinator: FlowCoordinator? = null
        var fragmentForSearching: Fragment? = fragment.parentFragment
        // The log shows the first parent checked, or "undefined" when the fragment has no parent.
        Logger.debug("FindCoordinator") { fragmentForSearching?.javaClass?.name ?: "undefined" }
        // Walk up the parent fragments until one of them exposes a flow coordinator
        while (null == maybeCoordinator && fragmentForSearching != null) {
            // For each ancestor, Moxy presenters are tried first (plain fragments, then dialog
            // flow fragments), then a TEA store, then an MVVM view model; the first one that is a
            // FlowCoordinator wins.
            val presenter = (fragmentForSearching as? BaseMoxyFragment<*>)?.presenter
                ?: (fragmentForSearching as? BaseMoxyDialogFlowFragment<*>)?.presenter
            maybeCoordinator = presenter as? FlowCoordinator
                ?: (fragmentForSearching as? BaseTeaFragment<*>)?.store as? FlowCoordinator
                ?: (fragmentForSearching as? BaseMvvmFragment<*>)?.viewModel as? FlowCoordinator
            // The climb goes up only while nothing matched, and it stops after a fragment with no
            // parent.
            if (maybeCoordinator == null) {
                fragmentForSearching = fragmentForSearching.parentFragment
            }
        }
        // Reaching the top of the chain with no coordinator is a setup error and fails at
        // construction instead of later in the flow.
        if (maybeCoordinator == null) {
            throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
        }

        // The arguments are positional, so their order must match the AddContractPointPresenter
        // constructor.
        return AddContractPointPresenter(
            addContractPointProvider,
            geocoderProvider,
            locationTrackingProvider,
            address,
            location,
            maybeCoordinator,
            strings,
            abTestingProvider,
        )
    }
}
