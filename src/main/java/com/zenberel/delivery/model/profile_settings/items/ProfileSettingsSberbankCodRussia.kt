package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Sberbank login used for cash-on-delivery payments.
 */
class ProfileSettingsSberbankCodRussia : TaggedProfileSettingsBlock("sberbank_cod")
