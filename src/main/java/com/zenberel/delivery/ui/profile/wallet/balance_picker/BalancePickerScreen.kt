package com.zenberel.delivery.ui.profile.wallet.balance_picker

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The balance picker; each call builds a new screen fragment.
 */
class BalancePickerScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): BalancePickerFragment = BalancePickerFragment()
}
