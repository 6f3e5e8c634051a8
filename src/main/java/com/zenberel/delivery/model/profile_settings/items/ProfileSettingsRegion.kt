package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * The region the courier works in.
 */
class ProfileSettingsRegion : TaggedProfileSettingsBlock("region")
