package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Consent to deliver medicines.
 */
class ProfileSettingsDrugDealer : TaggedProfileSettingsBlock("drug_dealer")
