package com.zenberel.delivery.ui.profile.settings.editsections

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import java.io.Serializable

/**
 * The part of a profile settings section that its editor needs, passed to the editing screens in
 * their arguments.
 */
class EditableSection(
    val titleResId: Int,
    val isFullScreen: Boolean,
    val bgColorRes: Int,
    val isSaveButtonVisible: Boolean,
    val blocks: List<ProfileSettingsBlock>,
) : Serializable
