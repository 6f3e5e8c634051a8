package com.zenberel.delivery.ui.authorization

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Opens the authorization flow; [showBackButton] lets its first screen go back out of it.
 */
class AuthorizationScreen(
    private val showBackButton: Boolean
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): AuthorizationFlowFragment =
        AuthorizationFlowFragment.newInstance(showBackButton)
}
