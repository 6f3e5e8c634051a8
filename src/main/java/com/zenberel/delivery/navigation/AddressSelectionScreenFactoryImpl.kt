/*
 * Builds the address selection screen for navigation by passing the title, empty-query hint,
 * initial selection mode and initial address unchanged to AddressSelectionScreen, which is
 * returned as a Cicerone Screen.
 */
package com.zenberel.delivery.navigation

import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.address_selection.AddressScreenFactory
import ru.mibetec.ui.address_selection.AddressSelectionScreen

class AddressSelectionScreenFactoryImpl : AddressScreenFactory {

    override fun createAddressSelectionScreen(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String
    ): com.github.terrakok.cicerone.Screen {
        return AddressSelectionScreen(
            title,
            emptyQueryHint,
            initialSelectionMode,
            initialAddress
        )
    }

}
