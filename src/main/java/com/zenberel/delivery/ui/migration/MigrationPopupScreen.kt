package com.zenberel.delivery.ui.migration

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.migration.local.MigrationPopup

/**
 * The popup that asks the courier to move to another app; each call builds a new screen fragment.
 */
class MigrationPopupScreen private constructor(private val migrationPopup: MigrationPopup) : FragmentScreen {

    companion object {
        fun create(migrationPopup: MigrationPopup): MigrationPopupScreen = MigrationPopupScreen(migrationPopup)
    }

    override fun createFragment(factory: FragmentFactory): MigrationPopupFragment =
        MigrationPopupFragment.newInstance(migrationPopup)
}
