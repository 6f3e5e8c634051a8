/*
 * Launches a screen that edits one profile settings section. The companion builds an intent
 * carrying the section as a serializable extra, and onCreate reads it back and hands it to the
 * flow fragment. Callers must go through start or createIntent, since the extra key is private.
 */
package com.zenberel.delivery.ui.profile.settings.editsections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.ui.profile.settings.editsections.flow.EditSectionsFlowFragment
import resources.Layouts
import app.resources.ResourceIds

class EditSectionsActivity : BaseActivity() {
    companion object {
        fun start(context: Context, section: ProfileSettingsSection) {
            context.startActivity(createIntent(context, section))
        }

        fun createIntent(
            context: Context,
            section: ProfileSettingsSection,
        ): Intent {
            // Only the title, full-screen flag, background colour, save-button flag and blocks of
            // the section are copied into the EditableSection that travels in the intent.
            return Intent(context, EditSectionsActivity::class.java).putExtra(
                EXTRA_SECTION,
                EditableSection(
                    section.titleResId,
                    section.isFullScreen,
                    section.bgColorRes,
                    section.isSaveButtonVisible,
                    section.blocks,
                ),
            )
        }

        private const val EXTRA_SECTION = "extras.section"
    }

    override val layoutId: Int get() {
        return ResourceIds.fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_edit_sections)
        // Skipped on recreation, when the fragment manager restores the fragment already added, so
        // the flow is never added twice; a missing or mistyped extra throws.
        if (savedInstanceState == null) {
            val intentArgs =
                intent.getSerializableExtra(EXTRA_SECTION) as? EditableSection
                    ?: throw IllegalArgumentException("extra '$EXTRA_SECTION' should exist")
            showFragment(
                EditSectionsFlowFragment.newInstance(intentArgs),
            )
        }
    }
}
