package com.zenberel.delivery.ui.contract.add_contract_point

import com.github.terrakok.cicerone.Screen
import flow.FlowCoordinator
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * The screens of the add-contract-point flow: the address selection, then the point itself.
 */
interface AddContractPointFlowFactory {

    fun addContractPointScreen(address: String, location: GeoLocation?, coordinator: FlowCoordinator): Screen

    fun addressSelectionScreen(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String
    ): Screen
}
