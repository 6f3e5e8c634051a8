/*
 * Edits the transport-type requisite, tagged by its key.
 */
package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsRequisiteBlock
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import requisites.CommonRequisites

/**
 * The courier's transport type; a pick is saved at once.
 */
class ProfileSettingsTransportType(requisite: OptionsListRequisite = CommonRequisites.transportType) :
    ProfileSettingsRequisiteBlock<OptionsListRequisite>(requisite, requisite.key) {
    /**
     * Turns off the requisite block's default of true, so this block alone does not make the
     * section show a save button.
     */
    override val hasSaveButton: Boolean get() = false
}
