package com.zenberel.delivery.model.profile_settings.structure

import com.zenberel.delivery.model.user.requisites.structure.Requisite

/**
 * A block that edits one requisite; it is tagged with the requisite's key unless told otherwise.
 */
abstract class ProfileSettingsRequisiteBlock<R : Requisite>(val requisite: R, tag: String) : ProfileSettingsBlock(tag) {
    override val hasSaveButton: Boolean get() = true
}
