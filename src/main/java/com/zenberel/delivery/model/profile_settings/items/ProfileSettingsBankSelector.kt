package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsRequisiteBlock
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite

/**
 * The courier's bank, chosen from the server's bank list.
 */
class ProfileSettingsBankSelector(requisite: OptionsListRequisite) :
    ProfileSettingsRequisiteBlock<OptionsListRequisite>(requisite, requisite.key)
