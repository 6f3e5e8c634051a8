package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock

/**
 * Bank BIK and account number of a Russian courier.
 */
class ProfileSettingsBankDetailsRussia : TaggedProfileSettingsBlock("bank_details") {
    override val hasSaveButton: Boolean get() = true
}
