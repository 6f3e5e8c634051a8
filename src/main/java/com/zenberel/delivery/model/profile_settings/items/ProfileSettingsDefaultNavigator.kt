package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * The navigation app that routes open in.
 */
class ProfileSettingsDefaultNavigator : TaggedProfileSettingsBlock("default_navigator")
