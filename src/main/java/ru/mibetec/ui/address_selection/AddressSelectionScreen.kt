/*
 * Builds the address selection fragment without a callback, so the address the courier picks goes
 * to the nearest parent flow coordinator.
 */
package ru.mibetec.ui.address_selection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * Address selection that reports the chosen address to the flow's coordinator.
 */
class AddressSelectionScreen(
    private val title: String,
    private val emptyQueryHint: String,
    private val initialSelectionMode: AddressSelectionMode,
    private val initialAddress: String
) : FragmentScreen {
    /**
     * Builds a new fragment each time, set up only through its arguments.
     */
    override fun createFragment(factory: FragmentFactory): Fragment =
        AddressSelectionFragment.newInstance(title, emptyQueryHint, initialSelectionMode, initialAddress)
}
