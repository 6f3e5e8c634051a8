package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsRequisiteBlock
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import requisites.CommonRequisites

/**
 * The kind of the courier's bank account.
 */
class ProfileSettingsBankAccountType(requisite: OptionsListRequisite = CommonRequisites.bankAccountType) :
    ProfileSettingsRequisiteBlock<OptionsListRequisite>(requisite, requisite.key)
