package com.zenberel.delivery.ui.contract.add_contract_point

import com.github.terrakok.cicerone.Screen
import flow.FlowCoordinator
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * The screens of the add-contract-point flow: choosing the address, then adding the point there.
 */
interface ScreenFactory {

    fun addressSelectionScreen(
        title: String,
        subtitle: String,
        mode: AddressSelectionMode,
        initialAddress: String,
    ): Screen

    fun addContractPointScreen(address: String, location: GeoLocation?, coordinator: FlowCoordinator): Screen
}
