/*
 * Builds the address selection fragment with a callback, so the address the courier picks goes to
 * the caller instead of the flow's coordinator.
 */
package ru.mibetec.ui.address_selection

import actions.BiAction
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * Address selection that hands the chosen address and its location to the given callback.
 */
class AddressSelectionCallbackScreen(
    private val title: String,
    private val emptyQueryHint: String,
    private val initialSelectionMode: AddressSelectionMode,
    private val initialAddress: String,
    private val onAddressSelected: BiAction
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment =
        AddressSelectionFragment.newInstance(title, emptyQueryHint, initialSelectionMode, initialAddress).also {
            // Set on the new fragment directly rather than through its arguments Bundle.
            it.onAddressSelected = onAddressSelected
        }
}
