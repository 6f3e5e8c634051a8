package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * The courier's bound bank card, with binding and unbinding.
 */
class ProfileSettingsBankCard : TaggedProfileSettingsBlock("bank_card")
