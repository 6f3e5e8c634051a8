package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Driver's licence of a Russian courier.
 */
class ProfileSettingsDriversLicenseRussia : TaggedProfileSettingsBlock("drivers_license_russia")
