package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * The language of the app and of the server's texts.
 */
class ProfileSettingsLanguage : TaggedProfileSettingsBlock("language")
