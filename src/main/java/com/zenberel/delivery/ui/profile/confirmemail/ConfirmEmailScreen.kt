package com.zenberel.delivery.ui.profile.confirmemail

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The confirmation of [email]; each call builds a new screen fragment.
 */
class ConfirmEmailScreen(private val email: String) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): ConfirmEmailFragment =
        ConfirmEmailFragment.newInstance(email)
}
