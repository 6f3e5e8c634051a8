package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Passport data of a Russian courier.
 */
class ProfileSettingsPassportRussia : TaggedProfileSettingsBlock("passport_russia")
