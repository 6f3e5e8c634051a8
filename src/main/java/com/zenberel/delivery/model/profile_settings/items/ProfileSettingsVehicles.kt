package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * The courier's vehicles.
 */
class ProfileSettingsVehicles : TaggedProfileSettingsBlock("vehicles")
