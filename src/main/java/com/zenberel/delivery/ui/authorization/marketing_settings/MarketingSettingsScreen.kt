/*
 * A Cicerone screen that builds a new MarketingSettingsFragment on each request and ignores the
 * FragmentFactory it is handed.
 */
package com.zenberel.delivery.ui.authorization.marketing_settings

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Opens the marketing preferences screen.
 */
class MarketingSettingsScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): MarketingSettingsFragment =
        MarketingSettingsFragment.newInstance()
}
