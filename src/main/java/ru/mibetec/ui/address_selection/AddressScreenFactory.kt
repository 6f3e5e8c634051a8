package ru.mibetec.ui.address_selection

import com.github.terrakok.cicerone.Screen
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * Opens address selection with its title, the hint shown while the query is empty, the mode it
 * starts in and the address it starts from.
 */
interface AddressScreenFactory {
    fun createAddressSelectionScreen(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String
    ): Screen
}
