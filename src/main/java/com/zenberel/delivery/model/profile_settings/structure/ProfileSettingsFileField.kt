package com.zenberel.delivery.model.profile_settings.structure

import com.zenberel.delivery.model.user.requisites.structure.FileRequisite

/**
 * A document upload; the file is sent as soon as it is picked, so it needs no save button.
 */
class ProfileSettingsFileField(requisite: FileRequisite, tag: String = requisite.key) :
    ProfileSettingsRequisiteBlock<FileRequisite>(requisite, tag) {
    override val hasSaveButton: Boolean get() = false
}
