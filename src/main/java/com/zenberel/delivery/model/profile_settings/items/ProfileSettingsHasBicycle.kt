package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Whether a walking courier has a bicycle.
 */
class ProfileSettingsHasBicycle : TaggedProfileSettingsBlock("has_bicycle")
