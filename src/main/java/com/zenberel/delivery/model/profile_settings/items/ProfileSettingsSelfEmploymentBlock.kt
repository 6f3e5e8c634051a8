package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * The courier's self-employment status and registration; a screen of its own.
 */
class ProfileSettingsSelfEmploymentBlock : TaggedProfileSettingsBlock("self_employment") {
    override val isFullScreen: Boolean get() = true
}
