package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite

/**
 * The parts of the courier's name, in the order the country writes them.
 */
class ProfileSettingsFullNameField(vararg requisites: TextRequisite) : TaggedProfileSettingsBlock("full_name") {
    val requisites: List<TextRequisite> = requisites.toList()

    override val hasSaveButton: Boolean get() = true
}
