/*
 * Builds the screens of the add-contract-point flow: the point form as a fragment screen, and the
 * address picker.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowFactory
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFragment
import flow.FlowCoordinator
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.address_selection.AddressSelectionScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Holds no state, so one instance can serve every flow.
 */
class AddContractPointFlowScreenFactory : AddContractPointFlowFactory {

    /**
     * The fragment finds the coordinator itself among its parents, so it is not stored here.
     */
    override fun addContractPointScreen(
        address: String,
        location: GeoLocation?,
        coordinator: FlowCoordinator
    ): com.github.terrakok.cicerone.Screen = FragmentScreen { AddContractPointFragment.newInstance(address, location) }

    /**
     * Passes all four arguments unchanged to a new address selection screen on each call.
     */
    override fun addressSelectionScreen(
        title: String,
        subtitle: String,
        mode: AddressSelectionMode,
        initialAddress: String
    ): com.github.terrakok.cicerone.Screen = AddressSelectionScreen(title, subtitle, mode, initialAddress)
}
