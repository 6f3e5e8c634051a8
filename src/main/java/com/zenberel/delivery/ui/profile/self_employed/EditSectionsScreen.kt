/*
 * Builds a navigation screen that opens the section-editing activity for the one section from the
 * provider's country list whose id matches the self-employed section id.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.content.Context
import android.content.Intent
import app.resources.ResourceIds
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.ui.profile.settings.editsections.EditSectionsActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

class EditSectionsScreen(private val profileSettingsProvider: ProfileSettingsProvider) :
    ActivityScreen {
    override fun createIntent(context: Context): Intent {
        return EditSectionsActivity.createIntent(
            context,
            profileSettingsProvider.getSectionsForCountry().first {
                // first throws NoSuchElementException when no section has this id.
                it.sectionId == ResourceIds.selfEmployedSection
            })
    }
}
