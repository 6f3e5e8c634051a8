package com.zenberel.delivery.ui.profile.wallet.withdrawal

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The withdrawal, shown as the root of a bottom panel flow; each call builds a new screen fragment.
 */
class WithdrawalScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): WithdrawalFragment = WithdrawalFragment()
}
