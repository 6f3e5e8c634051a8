package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Registration and actual address of a Russian courier.
 */
class ProfileSettingsAddressRussia : TaggedProfileSettingsBlock("address_russia")
