package com.zenberel.delivery.model.profile_settings.structure

import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite

/**
 * A photo upload, sent as soon as it is taken. With [isHiddenWhenNotEditable] the block hides
 * while the server does not let the courier change the photo.
 */
class ProfileSettingsPhotoField(
    requisite: PhotoRequisite,
    val isHiddenWhenNotEditable: Boolean = false,
    tag: String = requisite.key
) : ProfileSettingsRequisiteBlock<PhotoRequisite>(requisite, tag) {
    override val hasSaveButton: Boolean get() = false
}
