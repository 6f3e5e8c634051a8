package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Getting or returning the courier's backpack; a screen of its own.
 */
class ProfileSettingsBackpackBlock : TaggedProfileSettingsBlock("backpack") {
    override val isFullScreen: Boolean get() = true
}
